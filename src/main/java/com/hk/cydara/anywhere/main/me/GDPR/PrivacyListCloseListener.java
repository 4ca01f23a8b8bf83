/*
 * Closes the privacy list screen on click by finishing PrivacyListActivity; it holds only that
 * activity.
 */
package com.hk.cydara.anywhere.main.me.GDPR;

import android.view.View;

final class PrivacyListCloseListener implements android.view.View.OnClickListener{

    final PrivacyListActivity activity;

    PrivacyListCloseListener(PrivacyListActivity activity){
        this.activity = activity;

    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
