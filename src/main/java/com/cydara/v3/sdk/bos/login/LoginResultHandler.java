/*
 * Applies a login response on the main thread and decides what follows. On success it runs
 * first-login setup once and executes any server command carried in netOrderBean. It then copies
 * non-empty response fields into ParameterManager and ParameterStore, saves the credentials, posts
 * a loginEvent and arms the 30-second re-login. On failure it logs the first failure, then either
 * opens the login screen, posts a failure event, or switches to a returned server and logs in
 * again.
 */
package com.cydara.v3.sdk.bos.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.base.util.ToastUtil;
import com.hk.cydara.anywhere.event.AmsResultEvent;
import com.hk.cydara.anywhere.event.FreshDataEvent;
import com.hk.cydara.anywhere.event.loginEvent;
import com.hk.cydara.anywhere.main.login.LoginActivity;
import com.cydara.v3.sdk.bos.BosManager;
import com.cydara.v3.sdk.bos.netorder.NetOrderBean;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.cydara.v3.sdk.purchase.PurchaseDataUtil;
import com.cydara.v3.sdk.wrapper.MessageListWrapper;
import com.cydara.v3.sdk.wrapper.UpgradeWrapper;
import com.cydara.v3.sdk.ups.UpgradeBean;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import rx.functions.Action1;

final class LoginResultHandler implements Action1 {
    private static final String TAG = "LoginManager";
    final LoginManager manager;
    final String userName;
    final String password;
    final int playerType;

    LoginResultHandler(final LoginManager manager, final String userName, final String password, final int playerType) {
        this.manager = manager;
        this.userName = userName;
        this.password = password;
        this.playerType = playerType;
    }

    @Override
    public final void call(Object o) {
        // The value is whatever LoginRequestFunc returned from BosDataUtil.login; null skips to
        // the code -1 failure event at the end of the method.
        final LoginResultBean loginResultBean = (LoginResultBean) o;
        if (loginResultBean != null) {
            if (loginResultBean.success) {
                ParameterManager.isLoggedIn = true;
                // firstLogin is true after construction and after each logout, so payment setup,
                // payment authentication and the success log run once per session, not on every
                // 30-second re-login.
                if (manager.firstLogin) {
                    PurchaseDataUtil.initPaymentLib();
                    PurchaseDataUtil.authenticate(userName, password);
                    LogManager.logLoginSuccess();
                }
                manager.firstLogin = false;
                if (loginResultBean.netOrderBean != null) {
                    NetOrderBean netOrderBean = loginResultBean.netOrderBean;
                    // Dispatches on the command name. The case labelled "default" is a real
                    // command string, separate from the switch's default label, which ignores
                    // unknown names.
                    switch (netOrderBean.c) {
                        default:
                            break;
                        // Removes the stored parameter named by p0; nothing happens when p0 is
                        // null.
                        case "deleteparam":
                            if (netOrderBean.p0 != null) {
                                ParameterStore.getInstance().removeParameter(netOrderBean.p0);
                            }
                            break;
                        case "getallparam":
                            BosManager.reportAllParams();
                            break;
                        // Stores every map entry as a parameter. The area comparison runs before
                        // the entry is written, so if the stored value is "A" and "B" is received,
                        // the check still sees a difference and FreshDataEvent fires. A value
                        // equal to the stored one posts nothing.
                        case "default":
                            if (netOrderBean.map != null) {
                                for (Map.Entry entry : netOrderBean.map.entrySet()) {
                                    if (((String) entry.getKey()).equals("area")) {
                                        String area = (String) entry.getValue();
                                        if (area != null) {
                                            Log.i(TAG, "updateData area " + area + " default area:" + ParameterStore.getInstance().getArea());
                                            if (!ParameterStore.getInstance().getArea().equals(area)) {
                                                Log.i(TAG, "updateData area " + area);
                                                EventBus.getDefault().post(new FreshDataEvent());
                                            }
                                        }

                                    }
                                    // A "fav" entry is copied to ParameterManager.pendingKey in
                                    // addition to being stored below.
                                    if (((String) entry.getKey()).equals("fav")) {
                                        ParameterManager.pendingKey = (String) entry.getValue();
                                    }

                                    ParameterStore.getInstance().setParameter((String) entry.getKey(), (String) entry.getValue());
                                    Log.i(TAG, " default Key = " + (String) entry.getKey() + ", Value = " + (String) entry.getValue());
                                }
                            }
                            break;
                        // Stores p1 under the key p0, with the same area check before the write as
                        // in the map case.
                        case "setparam":
                            if (netOrderBean.p0 != null) {
                                if (netOrderBean.p0.equals("area")) {
                                    String area = netOrderBean.p1;
                                    if (area != null) {
                                        Log.i(TAG, "updateData area " + area + " default area:" + ParameterStore.getInstance().getArea());
                                        if (!ParameterStore.getInstance().getArea().equals(area)) {
                                            Log.i(TAG, "updateData area " + area);
                                            EventBus.getDefault().post(new FreshDataEvent());
                                        }
                                    }

                                }
                                ParameterStore.getInstance().setParameter(netOrderBean.p0, netOrderBean.p1);
                            }
                            break;
                        // Posts an UpgradeWrapper whose bean carries only p1 as its URL; the other
                        // UpgradeBean fields keep their defaults.
                        case "upgrade":
                            UpgradeBean upgradeBean = new UpgradeBean();
                            upgradeBean.google_url = netOrderBean.p1;
                            EventBus.getDefault().post(new UpgradeWrapper(upgradeBean));
                            break;
                    }
                }


                // Each field below overwrites only when the response has a non-empty string or a
                // positive number, so a response that omits a value keeps the one from an earlier
                // login. Destinations differ from field names: token goes to extraParams and uin
                // to pollIntervalMs, which LoginRequestFunc and LogoutRequestFunc send back.
                if (!TextUtils.isEmpty(loginResultBean.token)) {
                    ParameterManager.extraParams = loginResultBean.token;
                }
                if (!TextUtils.isEmpty(loginResultBean.fingerpt)) {
                    ParameterManager.sessionToken = loginResultBean.fingerpt;
                }
                if (!TextUtils.isEmpty(loginResultBean.tmz)) {
                    ParameterManager.streamQuality = loginResultBean.tmz;
                }
                if (loginResultBean.uin > 0L) {
                    ParameterManager.pollIntervalMs = loginResultBean.uin;
                }
                if (loginResultBean.tin > 0L) {
                    ParameterManager.lastAccessTime = loginResultBean.tin;
                }
                if (loginResultBean.ssutc > 0L) {
                    ParameterManager.startTime = loginResultBean.ssutc;
                }
                if (loginResultBean.esutc > 0L) {
                    ParameterManager.endTime = loginResultBean.esutc;
                }
                if (!TextUtils.isEmpty(loginResultBean.isp)) {
                    ParameterStore.getInstance().setParameter("isp", loginResultBean.isp);
                }
                if (!TextUtils.isEmpty(loginResultBean.com)) {
                    ParameterStore.getInstance().setParameter("com", loginResultBean.com);
                }
                if (!TextUtils.isEmpty(loginResultBean.ad_mode)) {
                    ParameterStore.getInstance().setParameter("ad_mode", loginResultBean.ad_mode);
                }
                if (!TextUtils.isEmpty(loginResultBean.param)) {
                    ParameterStore.getInstance().setParameter("param", loginResultBean.param);
                }
                if (!TextUtils.isEmpty(loginResultBean.protocol)) {
                    ParameterStore.getInstance().setParameter("protocol", loginResultBean.protocol);
                }
                if (!TextUtils.isEmpty(loginResultBean.policy)) {
                    ParameterStore.getInstance().setPolicy(loginResultBean.policy);
                }
                if (!TextUtils.isEmpty(loginResultBean.logs)) {
                    ParameterStore.getInstance().setLogsServer(loginResultBean.logs);
                }
                // Stored under the key asn2, not asn.
                if (!TextUtils.isEmpty(loginResultBean.asn)) {
                    ParameterStore.getInstance().setParameter("asn2", loginResultBean.asn);
                }
                if (!TextUtils.isEmpty(loginResultBean.bos)) {
                    ParameterStore.getInstance().setBosServer(loginResultBean.bos);
                }

                // The comparison must run before ParameterStore is updated below. If the write
                // came first, stored and received areas would always match and FreshDataEvent
                // would never fire.
                if (!TextUtils.isEmpty(loginResultBean.area)) {
                    String area = loginResultBean.area;
                    if (area != null) {
                        Log.i(TAG, "updateData area " + area + " default area:" + ParameterStore.getInstance().getArea());
                        if (!ParameterStore.getInstance().getArea().equals(area)) {
                            Log.i(TAG, "updateData area " + area);
                            EventBus.getDefault().post(new FreshDataEvent());
                        }
                    }
                    ParameterManager.area = loginResultBean.area;
                    ParameterStore.getInstance().setParameter("area", loginResultBean.area);
                }

                // Both server addresses are stored under keys with a _v2 suffix.
                if (!TextUtils.isEmpty(loginResultBean.mpc_mis_main)) {
                    ParameterStore.getInstance().setParameter("mpc_mis_main_v2", loginResultBean.mpc_mis_main);
                }

                if (!TextUtils.isEmpty(loginResultBean.mpc_mis_backup)) {
                    ParameterStore.getInstance().setParameter("mpc_mis_backup_v2", loginResultBean.mpc_mis_backup);
                }

                // Credentials are saved only after a successful login, so a failed attempt never
                // replaces the stored ones; empty values are skipped.
                ParameterStore.getInstance().setPlayerType(playerType);
                if (!TextUtils.isEmpty(userName)) {
                    ParameterStore.getInstance().setUserName(userName);
                }
                if (!TextUtils.isEmpty(password)) {
                    ParameterStore.getInstance().setPassword(password);
                }
                // Besides the success code 0, the event carries euFlag and the four boolean flags
                // copied from the response.
                loginEvent event = new loginEvent(true, 0, "登录成功");
                event.euFlag = loginResultBean.euFlag;
                event.isCoockieRead = loginResultBean.isCookieRead;
                event.isVerify = loginResultBean.isVerify;
                event.isPrivacy = loginResultBean.isPrivacy;
                event.isTc = loginResultBean.isTc;
                //分发登录事件
                EventBus.getDefault().post(event);
                // Set after the event is posted; checkSession and LoginRetryRunnable re-login only
                // while this is true.
                manager.loggedIn = true;
                Log.i("LoginManager", "call: login book1");
                //定时重新登录
                if (!manager.retryScheduled) {
                    // retryScheduled becomes true only when LoginRetryRunnable runs, and that
                    // runnable re-posts itself. So only the first success after startup or logout
                    // queues it here; later successes, including those from retries, would
                    // otherwise start a second 30-second chain.
                    manager.handler.postDelayed(manager.retryRunnable, 30000L);
                }
                //解析登录接口返回的消息集合
                if (loginResultBean.messageBean != null) {
                    EventBus.getDefault().post(new MessageListWrapper(loginResultBean.messageBean));
                }
                // For example, 45 is stored as the text "45". A value of -1 stores
                // ParameterManager.amsTimeout, and any other negative value does nothing.
                if (loginResultBean.ams_tmout > 0) {
                    ParameterStore.getInstance().setParameter("ams_tmout", loginResultBean.ams_tmout + "");
                } else if (loginResultBean.ams_tmout == 0) {
                    EventBus.getDefault().post(new AmsResultEvent());
                } else if (loginResultBean.ams_tmout == -1) {
                    ParameterStore.getInstance().setParameter("ams_tmout", "" + ParameterManager.amsTimeout);
                }
                return;
            }
            // Failure path. The failure is logged only while firstLogin is still true, that is,
            // before any success in the current session.
            if (manager.firstLogin) {
                LogManager.logLoginFail("login fail errorCode:" + loginResultBean.errcode);
            }
            // Every error code except 40006 ends in this block: 40033 opens the login screen, and
            // all others post a failure loginEvent with the server's code and message.
            if (loginResultBean.errcode != 40006) {
                if (loginResultBean.errcode == 40033) {
                    // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context
                    // that is not an Activity; the extras carry a true flag and the error code.
                    Intent intent = new Intent(ToastUtil.getInstance().getContext(), LoginActivity.class);
                    intent.putExtra("LoginActivity", true);
                    intent.putExtra("msg", loginResultBean.errcode);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ToastUtil.getInstance().getContext().startActivity(intent);
                    return;
                }
                EventBus.getDefault().post(new loginEvent(false, loginResultBean.errcode, loginResultBean.errmsg));
                return;
            }
            // For 40006, the response's bos value names the server to use. When several are
            // separated by "|", the first is kept: "s1|s2" splits to ["s1","s2"] and s1 is chosen.
            // The bar is escaped because an unescaped one means alternation in a regex.
            Log.w("LoginManager", "bos change:" + loginResultBean.bos);
            if (!TextUtils.isEmpty(loginResultBean.bos)) {
                String bos = loginResultBean.bos;
                if (loginResultBean.bos.contains("|")) {
                    String[] strArr = loginResultBean.bos.split("\\|");
                    if (strArr != null && strArr.length > 0) {
                        bos = strArr[0];
                    }
                }
                Log.w("LoginManager", "select bos:" + bos);
                // The chosen server is saved before the new login so that request goes to it; the
                // repeat login passes null extra parameters instead of the caller's original ones.
                ParameterStore.getInstance().setBosServer(bos);
                manager.login(playerType, userName, password, null);
                return;
            }
            // With 40006 but an empty bos value, the method returns without posting any event for
            // this attempt.
            return;
        }
        // A null response posts a failure event with code -1 and an empty message.
        EventBus.getDefault().post(new loginEvent(false, -1, ""));
    }
}
