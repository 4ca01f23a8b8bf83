/*
 * Builds JSON request bodies for the BOS account and service endpoints (activation, authorization,
 * login, subscription list, voting, vote status, logout and user info). It posts each body to a
 * URL formed from ParameterManager.bosServer through ParameterManager.backend, and turns the reply
 * into a typed result bean. Every public method is static and keeps no state of its own, reading
 * server names from ParameterManager on each call. Several methods return null early when a
 * required argument is null, and all of them return null when the post yields nothing or the reply
 * is not JSON. Only login retries, once, against an alternate server. Login shares a private
 * parser, and the two vote calls share another.
 */
package com.cydara.v3.sdk.bos;

import android.text.TextUtils;
import android.util.Log;

import com.cydara.v3.sdk.bos.active.ActiveResultBean;
import com.cydara.v3.sdk.bos.auth.AuthBean;
import com.cydara.v3.sdk.bos.auth.AuthResultBean;
import com.cydara.v3.sdk.bos.login.LoginResultBean;
import com.cydara.v3.sdk.bos.message.MessageBean;
import com.cydara.v3.sdk.bos.netorder.NetOrderBean;
import com.cydara.v3.sdk.bos.subscribe.SubscribeBean;
import com.cydara.v3.sdk.bos.subscribe.SubscribeResultBean;
import com.cydara.v3.sdk.bos.user.UserMessageResultBean;
import com.cydara.v3.sdk.bos.vote.VoteBean;
import com.cydara.v3.sdk.bos.vote.VoteResultBean;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.util.HttpClientUtil;
import com.cydara.v3.sdk.util.HttpUtil;
import com.cydara.v3.sdk.util.ResultBean;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BosDataUtil {
	
    /**
     * Registers a terminal for a user and returns the server's terminal number and time. A null
     * tid is only logged and the request is still sent, so the server decides how to answer it.
     * Returns null when the post gives no result or the reply is not JSON.
     */
    public static ActiveResultBean userActive2(String uid, String passwd, String tid, int ttype) {
        if (null == tid) {
            Log.e("BosDataUtil", "userActive() param is null!");
        }

        // The host comes from ParameterManager.bosServer at call time, so changing that field
        // redirects later calls without any other change here.
        String url = ParameterManager.backend("https://" + ParameterManager.bosServer + "/bos/user/active");

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("uid", uid);
            jsonObj.put("passwd", passwd);
            jsonObj.put("tid", tid);
            jsonObj.put("ttype", ttype);

            ResultBean resultBean = HttpClientUtil.postJson(url, jsonObj);
            if (resultBean != null) {
                ActiveResultBean activeResultBean = new ActiveResultBean();
                activeResultBean.success = resultBean.success;
                // The reply is parsed before success is checked, so a success or failure reply
                // that is not JSON throws here and the method returns null instead of a bean.
                JSONObject result = new JSONObject(resultBean.result);
                if (resultBean.success) {
                    // A successful reply carries no code of its own, so HTTP 200 is filled in; on
                    // failure the server's errcode and errmsg are copied instead.
                    activeResultBean.code = HttpURLConnection.HTTP_OK;
                    activeResultBean.tin = result.optLong("tin");
                    activeResultBean.utc = result.optLong("utc");
                } else {
                    activeResultBean.code = result.optInt("errcode");
                    activeResultBean.result = result.optString("errmsg");
                }
                return activeResultBean;
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return null;
    }

    /**
     * Asks the server whether the current session may use a media item and returns the
     * authorization token and its validity window. uid, token, tid, mid and pmid must be non-null,
     * otherwise it returns null without a request.
     */
    public static AuthResultBean auth2(String token, String uid, long uin, String tid, long tin, int ttype,
            int epi_type, String mid, String epis, int mtype, String pmid) {
        if (null == uid || null == token || null == tid || null == mid || null == pmid) {
            // The token is masked as *** in the log, while the other identifiers are logged as
            // given.
            Log.e("BosDataUtil", "auth() param is null! uid:" + uid + " token:" + (null == token ? "null" : "***") + " tid:" + tid + " mid:" + mid + " pid:" + pmid);
            return null;
        }

        String url = ParameterManager.backend("https://" + ParameterManager.bosServer + "/bos/service/auth");

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("token", token);
            // The numeric user id wins when it is positive; only when uin is 0 or negative is the
            // string uid sent, so the body holds one of the two. The same rule applies to tin and
            // tid below.
            if (uin > 0) {
                jsonObj.put("uin", uin);
            } else {
                jsonObj.put("uid", uid);
            }
            if (tin > 0) {
                jsonObj.put("tin", tin);
            } else {
                jsonObj.put("tid", tid);
            }
            jsonObj.put("ttype", ttype);
            jsonObj.put("epi_type", epi_type);
            jsonObj.put("mid", mid);
            jsonObj.put("epis", epis);
            jsonObj.put("mtype", mtype);
            // With org.json, putting a null value removes the key, so the body carries no pmid
            // entry and the passed pmid travels under the pid key.
            jsonObj.put("pmid", null);
            jsonObj.put("pid", pmid);

            ResultBean resultBean = null;
            // Any exception from the post, not only JSONException, is caught here, logged, and
            // leaves resultBean null, so the method falls through to return null.
            try {
                resultBean = HttpClientUtil.postJson(url, jsonObj);
            } catch (Exception e) {
                Log.e("BosDataUtil", "authen error " + e.getMessage());
                e.printStackTrace();
            }

            if (resultBean != null) {
                Log.i("BosDataUtil", "auth result:" + resultBean.toString());
                AuthResultBean authResultBean = new AuthResultBean();
                authResultBean.success = resultBean.success;
                // Only a successful reply is parsed as JSON; on failure the raw reply text and the
                // transport code are stored unparsed, so a non-JSON error body still yields a
                // bean.
                if (resultBean.success) {
                    JSONObject result = new JSONObject(resultBean.result);
                    AuthBean authBean = new AuthBean();

                    authBean.auth_token = result.optString("auth_token");
                    authBean.utc = result.optLong("utc");
                    authBean.auth = result.optInt("auth");
                    authBean.sutc = result.optLong("sutc");
                    authBean.eutc = result.optLong("eutc");
                    // The server's short key du is mapped to the duration field.
                    authBean.duration = result.optInt("du");

                    authResultBean.authBean = authBean;

                } else {
                    authResultBean.message = resultBean.result;
                    authResultBean.code = resultBean.code;
                }
                return authResultBean;
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return null;
    }

    /**
     * Logs a terminal in and returns the session token with the account and server settings. uid,
     * passwd and tid must be non-null. Optional fields are sent only when mac, appver, sver, hver
     * and netc are non-null and netm is positive. netc lets a caller attach a command payload to
     * the login request.
     */
    public static LoginResultBean login(int type, String uid, long uin, String passwd, String tid, long tin, int ttype,
            String mac, int netm, String appver, String sver, String hver, JSONObject netc) {
        if (null == uid || null == passwd || null == tid) {
            return null;
        }

        String url = ParameterManager.backend("https://" + ParameterManager.bosServer + "/bos/login");

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("type", type);
            if (uin > 0) {
                jsonObj.put("uin", uin);
            }
            if (tin > 0) {
                jsonObj.put("tin", tin);
            }
            jsonObj.put("uid", uid);
            jsonObj.put("passwd", passwd);
            jsonObj.put("tin", tin);
            jsonObj.put("tid", tid);
            jsonObj.put("ttype", ttype);
            if (null != mac) {
                jsonObj.put("mac", mac);
            }
            if (netm > 0) {
                jsonObj.put("netm", netm);
            }
            if (null != appver) {
                jsonObj.put("appver", appver);
            }
            if (null != sver) {
                jsonObj.put("sver", sver);
            }
            if (null != hver) {
                jsonObj.put("hver", hver);
            }
            if (null != netc) {
                jsonObj.put("netc", netc);
            }

            // This call uses HttpUtil.httpPost, unlike the other requests in this class, which use
            // HttpClientUtil.postJson.
            ResultBean resultBean = HttpUtil.httpPost(url, jsonObj);
            // A null result and a result with success false both trigger one second attempt with
            // the same body.
            if (resultBean == null || resultBean != null && resultBean.success == false) {
                String bosServer = ParameterManager.bosServer;
                if (null != bosServer) {
                    // The alternate host is chosen by comparing with the default. If the current
                    // server is the default, the backup server is used. Otherwise, including when
                    // a server sent in a 40006 reply has been stored, the default is used. The
                    // result of this second attempt is parsed whether or not it succeeds.
                    if (bosServer.equals(ParameterManager.bosServerDefault)) {
                        bosServer = ParameterManager.backend("https://" + ParameterManager.bosBackupServer + "/bos/login");
                    } else {
                        bosServer = ParameterManager.backend("https://" + ParameterManager.bosServerDefault + "/bos/login");
                    }
                } else {
                    bosServer = "";
                }
                resultBean = HttpUtil.httpPost(bosServer, jsonObj);
            }

            // A null result from both attempts makes parseLoginResult return null.
            return parseLoginResult(resultBean);
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return null;
    }

    /**
     * Turns a login reply into a LoginResultBean. Returns null only when resultBean is null; a
     * reply that is not JSON yields a bean with default fields, because the exception is caught
     * after the bean is created.
     */
    private static LoginResultBean parseLoginResult(ResultBean resultBean) {
        LoginResultBean loginResultBean = null;
        if (resultBean != null) {
            try {
                loginResultBean = new LoginResultBean();
                Log.i("BosDataUtil", "parseLoginResultBean: resultbean code = " + resultBean.code);
                JSONObject result = new JSONObject(resultBean.result);
                loginResultBean.token = result.optString("token");
                // success is set from the presence of a non-empty token, not from
                // resultBean.success, so a reply with a token counts as a login even if the
                // transport reported failure, and the reverse.
                if(!TextUtils.isEmpty(loginResultBean.token)) {
                    loginResultBean.success = true;
                } else {
                    loginResultBean.success = false;
                }
                // The full field set is read only when the transport reports success; otherwise
                // only the error fields are read in the else branch.
                if (resultBean.success) {
                    loginResultBean.token = result.optString("token");

                    loginResultBean.utc = result.optLong("utc");

                    loginResultBean.tin = result.optLong("tin");
                    loginResultBean.uin = result.optLong("uin");
                    loginResultBean.logs = result.optString("logs");
                    loginResultBean.bos = result.optString("bos");
                    loginResultBean.area = result.optString("area");
                    loginResultBean.ulevel = result.optInt("ulevel");
                    loginResultBean.com = result.optString("com");
                    loginResultBean.policy = result.optString("policy");
                    // The reply keys carry a _v2 suffix, and asn is read from asn2, so the field
                    // names here differ from the JSON keys.
                    loginResultBean.mpc_mis_main = result.optString("mpc_mis_main_v2");
                    loginResultBean.mpc_mis_backup = result.optString("mpc_mis_backup_v2");
                    loginResultBean.ad_mode = result.optString("ad_mode");
                    loginResultBean.isp = result.optString("isp");
                    loginResultBean.param = result.optString("param");
                    loginResultBean.protocol = result.optString("protocol");
                    loginResultBean.asn = result.optString("asn2");

                    loginResultBean.ssutc = result.optLong("ssutc");
                    loginResultBean.esutc = result.optLong("esutc");

                    loginResultBean.tmz = result.optString("tmz");
                    loginResultBean.fingerpt = result.optString("fingerpt");
                    loginResultBean.errcode = result.optInt("errcode");
                    
                    loginResultBean.ams_tmout = result.optInt("ams_tmout");
                    loginResultBean.errmsg = result.optString("errmsg");

                    Log.d("BosDataUtil","parseLoginResultBean: eu_flag = " + result.optInt("eu_flag"));
                    Log.d("BosDataUtil","parseLoginResultBean: cookie_utc = " + result.optLong("cookie_utc"));
                    Log.d("BosDataUtil","parseLoginResultBean: verify_utc = " + result.optLong("verify_utc"));
                    Log.d("BosDataUtil","parseLoginResultBean: tc_utc = " + result.optLong("tc_utc"));
                    Log.d("BosDataUtil","parseLoginResultBean: privacy_utc = " + result.optLong("privacy_utc"));
                    // Each *_utc value is reduced to a flag that is true when the value is
                    // non-zero, for example cookie_utc 1700 makes isCookieRead true and a missing
                    // key, read as 0, makes it false.
                    loginResultBean.euFlag = result.optInt("eu_flag", 0);
                    loginResultBean.isCookieRead = result.optLong("cookie_utc", 0) == 0 ? false : true;
                    loginResultBean.isVerify = result.optLong("verify_utc", 0) == 0 ? false : true;
                    loginResultBean.isPrivacy = result.optLong("privacy_utc", 0) == 0 ? false : true;
                    loginResultBean.isTc= result.optLong("tc_utc", 0) == 0 ? false : true;

                    // message
                    JSONArray array = result.optJSONArray("message");
                    // messageBean stays null when the reply has no message array, and becomes an
                    // empty list when the array is present but empty.
                    if (array != null) {
                        loginResultBean.messageBean = new ArrayList<MessageBean>();

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.optJSONObject(i);
                            MessageBean messageBean = new MessageBean();
                            // Only the title is XML-unescaped; for example "&amp;" becomes "&".
                            // The content is kept as received.
                            messageBean.title = StringEscapeUtils.unescapeXml(obj.optString("title"));
                            messageBean.content = obj.optString("content");
                            messageBean.type = obj.optInt("type");
                            // fs, fc, bc, du, speed and loop are copied as given; du lands in
                            // duration.
                            messageBean.fs = obj.optInt("fs");
                            messageBean.fc = obj.optString("fc");
                            messageBean.bc = obj.optString("bc");
                            messageBean.duration = obj.optInt("du");
                            messageBean.speed = obj.optInt("speed");
                            messageBean.loop = obj.optInt("loop");
                            loginResultBean.messageBean.add(messageBean);
                        }
                    }

                    // netorder
                    JSONObject netc = result.optJSONObject("netc");
                    // netc carries a command c with two parameters p0 and p1 in the reply; the
                    // bean is set only when the object is present.
                    if (netc != null) {
                        NetOrderBean netOrderBean = new NetOrderBean();
                        String command = netc.optString("c");
                        String param0 = netc.optString("p0");
                        String param1 = netc.optString("p1");

                        netOrderBean.c = command;
                        netOrderBean.p0 = param0;
                        netOrderBean.p1 = param1;

                        // Every key of obj is copied into a string map; optString turns non-string
                        // values into their text, so numbers and nested objects become strings.
                        JSONObject obj = netc.optJSONObject("obj");
                        if (obj != null) {
                            Iterator<String> iter = obj.keys();
                            netOrderBean.map = new HashMap<String, String>();
                            String key = "";
                            while (iter.hasNext()) {
                                key = iter.next();
                                String value = obj.optString(key);
                                netOrderBean.map.put(key, value);
                            }
                        }

                        loginResultBean.netOrderBean = netOrderBean;

                    }

                } else {
                    // On a failed login, two codes carry extra data: 40006 supplies a bos server
                    // value, and 40007 supplies a full set of terminal and user credentials for
                    // the caller to use.
                    loginResultBean.errcode = result.optInt("errcode");
                    loginResultBean.errmsg = result.optString("errmsg");

                    if (loginResultBean.errcode == 40006) {
                        loginResultBean.bos = result.optString("bos");
                    } else if (loginResultBean.errcode == 40007) {
                        loginResultBean.tid = result.optString("tid");
                        loginResultBean.tin = result.optLong("tin");
                        loginResultBean.uid = result.optString("uid");
                        loginResultBean.uin = result.optLong("uin");
                        loginResultBean.passwd = result.optString("passwd");
                    }
                }
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
        return loginResultBean;
    }
    
    /**
     * Fetches one page of the user's subscriptions. token, uid and tid must be non-null. A
     * negative ttype or pindex leaves that key out of the request, so the server applies its own
     * default.
     */
    public static SubscribeResultBean getSubscribeList(String token, int exp, String uid, String tid, int ttype, int pindex) {
        if (null == uid || null == token || null == tid) {
            return null;
        }

        String url = ParameterManager.backend("https://" + ParameterManager.bosServer + "/bos/service/list");

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("token", token);
            jsonObj.put("exp", exp);
            jsonObj.put("uid", uid);
            jsonObj.put("tid", tid);
            if(ttype >= 0) {
                jsonObj.put("ttype", ttype);
            }
            if(pindex >= 0) {
                jsonObj.put("pageindex", pindex);
            }
            // The page size is fixed at 20; BosManager.getAllSubscribeList relies on this value to
            // detect the last page, so both must change together.
            jsonObj.put("pagesize", 20);
            
            Log.i("BosDataUtil", "getSubsrcibeList " + url + " json:" + jsonObj.toString());
            ResultBean resultBean = HttpClientUtil.postJson(url, jsonObj);
            if (resultBean != null) {
                Log.i("BosDataUtil", "getSubsrcibeList:code " + resultBean.code + " /success= " + resultBean.success + " /result " + resultBean.result);
                SubscribeResultBean subscribeResultBean = new SubscribeResultBean();
                if (resultBean.success) {
                    subscribeResultBean.success = true;
                    // Only a successful reply is parsed, so a failure body that is not JSON still
                    // yields a bean, with the raw text stored in mesage.
                    JSONObject result = new JSONObject(resultBean.result);

                    subscribeResultBean.pageindex = result.optInt("pageindex");
                    subscribeResultBean.token = result.optString("token");
                    subscribeResultBean.utc = result.optLong("utc");
                    // message
                    JSONArray array = result.optJSONArray("subscrib_list");
                    // list stays null when the reply has no subscrib_list array, which also stops
                    // the paging loop in BosManager.
                    if (array != null) {
                        List<SubscribeBean> list = new ArrayList<SubscribeBean>();

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.optJSONObject(i);
                            SubscribeBean subscribeBean = new SubscribeBean();
                            subscribeBean.pid = obj.optString("pid");
                            subscribeBean.mid = obj.optString("mid");
                            subscribeBean.mtype = obj.optInt("mtype");
                            subscribeBean.area = obj.optString("area");
                            subscribeBean.epis = obj.optString("epis");
                            subscribeBean.price = obj.optInt("price");
                            subscribeBean.status = obj.optInt("status");
                            subscribeBean.tty = obj.optInt("tty");
                            subscribeBean.sutc = obj.optLong("sutc");
                            subscribeBean.eutc = obj.optLong("eutc");
                            subscribeBean.tag = obj.optString("tag");
                            subscribeBean.buy_type = obj.optInt("buy_type");
                            subscribeBean.order_description = obj.optString("order_description");
                            subscribeBean.order_id = obj.optString("order_id");
                            subscribeBean.currency = obj.optString("currency");
                            subscribeBean.epi_type = obj.optInt("epi_type");
                            list.add(subscribeBean);
                        }
                        subscribeResultBean.list = list;
                        // Logs the page size and the first entry, or an empty string for an empty
                        // page.
                        Log.e("BosDataUtil", "getSubsrcibeList:size= " + list.size() + " /toString= " + (list.isEmpty() ? "" : list.get(0).toString()));
                    }
                } else {
                    subscribeResultBean.success = false;
                    subscribeResultBean.mesage = resultBean.result;
                }
                return subscribeResultBean;
            }else{
                Log.e("BosDataUtil", "getSubsrcibeList: resultBean= " + resultBean);
            }
        } catch (JSONException je) {
            Log.e("BosDataUtil", "getSubsrcibeList: error" + je.toString());
            je.printStackTrace();
        }
        return null;
    }

    /**
     * Sends a user's vote for a media item and returns the parsed outcome. Only a null token is
     * rejected up front.
     */
    public static VoteResultBean vote(String tid,
                                      String uid,
                                      String token,
                                      int ttype,
                                      String area,
                                      VoteBean voteBean) {
        if (null == token) {
            return null;
        }
        String url = ParameterManager.backend("https://" + ParameterManager.bosServer + "/bos/voting");

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("token", token);
            jsonObj.put("tid", tid);
            jsonObj.put("uid", uid);
            jsonObj.put("ttype", ttype);
            jsonObj.put("area", area);
            jsonObj.put("voteid", voteBean.voteid);
            jsonObj.put("mid", voteBean.mid);
            try {
                // The title's UTF-8 bytes are wrapped one byte per char as an ISO8859-1 string, so
                // a character that takes two UTF-8 bytes becomes two chars in the JSON. If the
                // charset were unsupported the title would be left out and the vote still sent.
                jsonObj.put("title", new String(voteBean.title.getBytes("UTF-8"), "ISO8859-1"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            jsonObj.put("vote", voteBean.vote);

            Log.i("BosDataUtil", "vote:" + url + " json:" + jsonObj.toString());
            ResultBean resultBean = HttpClientUtil.postJson(url, jsonObj);
            if (resultBean != null) {
                Log.i("BosDataUtil", "vote result:" + resultBean.toString());
                JSONObject jsonObject = new JSONObject(resultBean.result);
                // Both vote calls hand the parsed reply to parseVoteResult, which decides success
                // from the reply body rather than from resultBean.success.
                return parseVoteResult(jsonObject);
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return null;
    }

    /**
     * Queries the current state of a vote for the given user, terminal and media id; no argument
     * is checked for null before the request.
     */
    public static VoteResultBean getVoteStatus(String tid,
                                               String uid,
                                               String token,
                                               VoteBean voteBean) {
        String url = ParameterManager.backend("https://" + ParameterManager.bosServer + "/bos/vote/status");

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("tid", tid);
            jsonObj.put("uid", uid);
            jsonObj.put("voteid", voteBean.voteid);
            jsonObj.put("mid", voteBean.mid);
            jsonObj.put("token", token);

            Log.i("BosDataUtil", "getVoteStatus:" + url + " json:" + jsonObj.toString());
            ResultBean resultBean = HttpClientUtil.postJson(url, jsonObj);
            if (resultBean != null) {
                Log.i("BosDataUtil", "getVoteStatus result:" + resultBean.toString());
                JSONObject jsonObject = new JSONObject(resultBean.result);
                return parseVoteResult(jsonObject);
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a VoteResultBean from a vote or vote-status reply. A positive utc marks success, so a
     * reply with no utc key, read as 0, is treated as an error and its errcode and errmsg are
     * copied.
     */
    private static VoteResultBean parseVoteResult(JSONObject jsonObject) {
        VoteResultBean voteResultBean = new VoteResultBean();
        long utc = jsonObject.optLong("utc");
        if (utc > 0) {
            voteResultBean.success = true;
            voteResultBean.uin = jsonObject.optLong("uin");
            voteResultBean.utc = jsonObject.optLong("utc");
            String mid = jsonObject.optString("mid");
            if (null != mid) {
                voteResultBean.voteBean = new VoteBean();
                voteResultBean.voteBean.mid = jsonObject.optString("mid");
                voteResultBean.voteBean.votes = jsonObject.optLong("votes");
                // The vote field takes the reply's status value and votes takes the count.
                voteResultBean.voteBean.vote = jsonObject.optInt("status");
            }
        } else {
            voteResultBean.success = false;
            voteResultBean.errcode = jsonObject.optLong("errcode");
            voteResultBean.errmsg = jsonObject.optString("errmsg");
        }
        return voteResultBean;
    }

    /**
     * Ends the session on the server and returns the raw ResultBean from the post. An empty or
     * null token returns null with no request. Every id is optional: null strings and non-positive
     * numbers are left out, while ttype is always sent.
     */
    public static ResultBean logout(String token, String uid, long uin, String tid, long tin, int ttype) {
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        String url = ParameterManager.backend("https://" + ParameterManager.bosServer + "/bos/logout");
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("token", token);
            if (null != uid) {
                jsonObj.put("uid", uid);
            }
            if (uin > 0) {
                jsonObj.put("uin", uin);
            }
            if (null != tid) {
                jsonObj.put("tid", tid);
            }
            if (tin > 0) {
                jsonObj.put("tin", tin);
            }
            jsonObj.put("ttype", ttype);
            return HttpClientUtil.postJson(url, jsonObj);
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return null;
    }
    
    /**
     * Fetches the account's profile (mobile, real name, address, email, level). Only a null token
     * is rejected. As in auth2, a positive uin or tin replaces uid or tid in the request.
     */
    public static UserMessageResultBean getUserMessage(String token, String uid, long uin, String tid, long tin, int ttype) {
    	if (null == token) {
            return null;
        }
        String url = ParameterManager.backend("https://" + ParameterManager.bosServer + "/bos/user/info");

        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("token", token);
            if (uin > 0) {
            	jsonObj.put("uin", uin);
            } else {
            	jsonObj.put("uid", uid);
            }
            if (tin > 0) {
                jsonObj.put("tin", tin);
            } else {
                jsonObj.put("tid", tid);
            }
            jsonObj.put("ttype", ttype);

            Log.i("BosDataUtil", "getUserMessage:" + url + " json:" + jsonObj.toString());
            ResultBean resultBean = HttpClientUtil.postJson(url, jsonObj);
            if (resultBean != null) {
                Log.i("BosDataUtil", "getUserMessage result:" + resultBean.toString());
                JSONObject result = new JSONObject(resultBean.result);
                UserMessageResultBean messageResultBean = new UserMessageResultBean();
                
                // optInt returns 0 when errcode is missing, so any reply without a positive
                // errcode is treated as success; for example errcode 40001 gives success false
                // with code 40001.
                int errcode = result.optInt("errcode");
                if (errcode > 0) {
                	messageResultBean.success = false;
                	messageResultBean.code = errcode;
                	messageResultBean.errmessage = result.optString("errmsg");
                } else {
                	messageResultBean.success = true;  
                	messageResultBean.code = HttpURLConnection.HTTP_OK;
                	messageResultBean.errmessage = "success";
                	
                	messageResultBean.mobile = result.optString("mobile");
                	messageResultBean.uin = result.optLong("uin");
                	messageResultBean.uid = result.optString("uid");
                	messageResultBean.ulevel = result.optInt("ulevel");
                	messageResultBean.realname = result.optString("realname");
                	messageResultBean.addr = result.optString("addr");
                	messageResultBean.email = result.optString("email");
                }
                return messageResultBean;
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        return null;
	}
}
