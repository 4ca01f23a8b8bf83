/*
 * Full-width popup centred at the bottom of an anchor view. Its height comes from the bottom
 * dimension resource and it has no animation. It exposes a counter text view that is filled
 * through ViewUtils.inject on the @ViewId field.
 */
package com.hk.cydara.anywhere.view;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.base.inject.ViewId;
import com.base.inject.ViewUtils;
import com.cydara.anywhere.otto.R;

/**
 * Describe:广告播放播放器底部控制条界面
 */
final public class BottomControllerPopup extends AnchoredPopupWindow {

    @ViewId(viewId = R.id.counter)
    public TextView counter = null;

    private boolean hasBeenShown = false;

    private int margin = 0;

    public BottomControllerPopup(View anchor) {
        // Passing animation 0 skips setAnimationStyle, since the parent only applies values above
        // zero.
        super(anchor, R.layout.ad_player_controller_bottom, 0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, WindowManager.LayoutParams.MATCH_PARENT, anchor.getResources().getDimensionPixelSize(R.dimen.bottom));
        ViewUtils.inject(this, getContentView());
        hasBeenShown = false;
    }

    @Override public final synchronized void show() {
        super.show();
    }

    public final void setCounterText(String counterText) {
        counter.setText(counterText);
    }

}
