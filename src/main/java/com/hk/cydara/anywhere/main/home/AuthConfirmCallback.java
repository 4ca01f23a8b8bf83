/*
 * Handles the answer to the authentication dialog built by AuthFailureListener. The player is
 * cleared on every answer. Yes opens a purchase screen; no dismisses the dialog.
 */
package com.hk.cydara.anywhere.main.home;

import com.base.util.DialogResultCallback;
import com.cydara.v3.sdk.purchase.PurchaseDataUtil;

import java.util.ArrayList;

final class AuthConfirmCallback implements DialogResultCallback {

    final AuthFailureListener parent;

    final int code;

    final String tag;

    final ArrayList list;

    AuthConfirmCallback(AuthFailureListener listener, int code, String tag, ArrayList list) {
        parent = listener;
        this.code = code;
        this.tag = tag;
        this.list = list;
    }

    @Override
    public final void onResult(boolean option) {
        parent.owner.player.clear();
        if (option) {
            // Plan id 89 goes to the subscription screen with just the tag and list. Any other
            // plan id is passed to the service-plan screen.
            if (code == 89) {
                PurchaseDataUtil.startSubscriptionActivity(tag, list);
            } else {
                PurchaseDataUtil.startServicePlanActivity(tag, code, list);
            }
        } else {
            parent.owner.authenDialog.dismiss();
        }
    }

}
