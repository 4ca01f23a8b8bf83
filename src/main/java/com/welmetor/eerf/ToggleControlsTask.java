/*
 * Shows the bottom controls if bottomView is not VISIBLE (0), and hides them otherwise.
 */
package com.welmetor.eerf;

final class ToggleControlsTask implements Runnable {
    final DramaGestureListener owner;

    ToggleControlsTask(DramaGestureListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.showControls(owner.activity.bottomView.getVisibility() != 0);
    }
}
