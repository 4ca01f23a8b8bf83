/*
 * Switches to the UI thread to run a CountdownUiRunnable, but only while LiveFragment's activity
 * exists and is not finishing.
 */
package com.hk.cydara.anywhere.main.home;

final class CountdownRunnable implements Runnable {
    final LiveFragment owner;

    CountdownRunnable(LiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.getActivity() != null && !this.owner.getActivity().isFinishing()) {
            this.owner.getActivity().runOnUiThread(new CountdownUiRunnable(this));
        }
    }
}
