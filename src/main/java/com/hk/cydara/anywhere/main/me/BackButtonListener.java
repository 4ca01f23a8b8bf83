/*
 * Click listener that finishes the Activity held by its MeBaseView, which closes the screen when
 * the back view is tapped.
 */
package com.hk.cydara.anywhere.main.me;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {

    final MeBaseView owner;

    BackButtonListener (MeBaseView owner){
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.activity.finish();
    }
}
