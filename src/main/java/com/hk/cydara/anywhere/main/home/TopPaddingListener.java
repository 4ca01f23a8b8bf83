/*
 * Runs after the first layout only: it unregisters itself, stores llMoreOption's measured height
 * in optionPadding and applies it as negative top padding, shifting the content up by the panel's
 * own height.
 */
package com.hk.cydara.anywhere.main.home;

import android.view.ViewTreeObserver;

final class TopPaddingListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final VodFragment owner;

    TopPaddingListener(VodFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        owner.llMoreOption.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        owner.optionPadding = owner.llMoreOption.getHeight();
        owner.llMoreOption.setPadding(0, -owner.optionPadding, 0, 0);
    }
}
