/*
 * Handler on the creating thread's looper that keeps its VodFragment and overrides no methods.
 */
package com.hk.cydara.anywhere.main.home;

import android.os.Handler;

final class UiHandler extends Handler {
    final VodFragment owner;

    UiHandler(VodFragment owner) {
        this.owner = owner;
    }
}
