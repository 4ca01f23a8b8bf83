/*
 * Posted runnable that re-runs the live fragment's product reload when a delayed retry fires.
 */
package com.hk.cydara.anywhere.main.home;

final class ReloadRunnable implements Runnable {

    final LiveFragment owner;

    ReloadRunnable(LiveFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        LiveFragment.reloadProduct(owner);
    }

}
