/*
 * Applies an authorisation result for the live fragment's current product. A missing result
 * reschedules the reload in ten seconds. A failure shows the fail and buy views and schedules the
 * paid-content dialog from the product's watch count. A success hides those views and forgets the
 * count. tagCounts maps a product pid to seconds already used, and timeoutSeconds is the
 * allowance; DialogUpdateRunnable sets a count to the full allowance when it fires.
 */
package com.hk.cydara.anywhere.main.home;

import android.util.Log;
import android.view.View;

import com.base.util.ToastUtil;
import com.cydara.v3.sdk.bos.auth.AuthResultBean;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.parameter.ParameterManager;

import rx.functions.Action1;

final class AuthResultHandler implements Action1 {

    final LiveFragment owner;

    AuthResultHandler(LiveFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void call(Object object) {
        AuthResultBean mAuth = (AuthResultBean) object;
        owner.reloading = false;
        if (mAuth == null || mAuth.authBean == null) {
            // Removing before posting leaves at most one pending reload, so repeated null results
            // each restart the 10000 ms wait.
            ToastUtil.getInstance().getHandler().removeCallbacks(owner.reloadRunnable);
            ToastUtil.getInstance().getHandler().postDelayed(owner.reloadRunnable, 10000);
        } else {
            if (owner.currentProduct.authen) {
                ToastUtil.getInstance().getHandler().removeCallbacks(owner.dialogUpdateRunnable);
            }
            ToastUtil.getInstance().getHandler().removeCallbacks(owner.reloadRunnable);
            Log.i("FragmentLive", " mAuth.result : " + mAuth.authBean.toString());
            if (mAuth.authBean.auth != 1) {
                // An empty referrer leaves the fail view's existing text.
                if (!ParameterManager.storeReferrer.equals("")) {
                    owner.authenFailView.setText(ParameterManager.storeReferrer);
                }
                owner.authenFailView.setVisibility(View.VISIBLE);
                if (owner.channelAdapter != null) {
                    owner.channelAdapter.setProductAuthen(true);
                }
                owner.playingBuy.setVisibility(View.VISIBLE);

                // Products without authen still get the fail and buy views, but no toast and no
                // scheduled dialog.
                if (owner.currentProduct.authen) {
                    ToastUtil.getInstance().showNeedVipToast();
                }
                // Any earlier dialog schedule is cancelled before a new one is computed.
                ToastUtil.getInstance().getHandler().removeCallbacks(owner.dialogUpdateRunnable);
                if(owner.tagCounts.containsKey(owner.currentProduct.pid)){
                    // When the allowance is used up the dialog is posted at once; otherwise it
                    // waits only for what remains, e.g. timeoutSeconds 60 and a count of 45 gives
                    // 60000 - 45000 = 15000 ms.
                    if(owner.tagCounts.get(owner.currentProduct.pid) >= owner.timeoutSeconds){
                        if(owner.currentProduct.authen) {
                            ToastUtil.getInstance().getHandler().post(owner.dialogUpdateRunnable);
                        }
                    }else{
                        if(owner.currentProduct.authen) {
                            ToastUtil.getInstance().getHandler().postDelayed(owner.dialogUpdateRunnable, owner.timeoutSeconds * 1000 - (owner.tagCounts.get(owner.currentProduct.pid) * 1000));
                        }
                    }
                }else{
                    // A first failure for this pid starts its count at zero and waits the full
                    // allowance.
                    owner.tagCounts.put(owner.currentProduct.pid, 0);
                    if(owner.currentProduct.authen) {
                        ToastUtil.getInstance().getHandler().postDelayed(owner.dialogUpdateRunnable, owner.timeoutSeconds * 1000);
                    }
                }
                LogManager.logPlay("authfailed", owner.currentProduct.mid,
                        new LogContentBean("", owner.player.getmPlayUrl(), owner.currentProduct.getTitle(), 0, owner.player.getPlaySrc()));
            } else {
                if (owner.channelAdapter != null) {
                    owner.channelAdapter.setProductAuthen(false);
                }
                owner.playingBuy.setVisibility(View.INVISIBLE);
                owner.authenFailView.setVisibility(View.GONE);
                // Removing the pid means a later failure starts counting afresh.
                owner.tagCounts.remove(owner.currentProduct.pid);
                LogManager.logPlay("authok", owner.currentProduct.mid,
                        new LogContentBean("", owner.player.getmPlayUrl(), owner.currentProduct.getTitle(), 0, owner.player.getPlaySrc()));
            }
        }
    }

}
