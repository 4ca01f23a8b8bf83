/*
 * Runnable posted for the delayed auto-dismiss; running it just calls the popup's dismiss().
 */
package com.hk.cydara.anywhere.view;

final class DismissRunnable implements Runnable {

    final AnchoredPopupWindow popup;

    DismissRunnable(AnchoredPopupWindow popup) {
        this.popup = popup;
    }

    @Override public final void run() {
        popup.dismiss();
    }
}
