/*
 * Square popup that shows a volume or brightness icon with a text value, centered over the anchor
 * view's window. A DismissRunnable posted on ToastUtil's shared handler hides it. show() and
 * scheduleDismiss() each cancel any pending hide first, so the most recent call decides when it
 * closes.
 */
package com.base.weight;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.base.inject.ViewId;
import com.base.inject.ViewUtils;
import com.base.util.ToastUtil;
import com.cydara.anywhere.otto.R;

public final class HudView
        extends PopupWindow {

    /**
     * Popup content
     */
    @ViewId(viewId = R.id.image)
    private        ImageView imageView    = null;
    /**
     * imageView and textView are not assigned anywhere else in this class, so show() relies on the
     * constructor's injection having filled them.
     */
    @ViewId(viewId = R.id.text)
    private        TextView  textView     = null;
    // internal
    private        View      anchorView   = null;
    /**
     * A single instance is kept so that removeCallbacks can find and cancel the hide that was
     * posted earlier.
     */
    private        Runnable  hideRunnable = new DismissRunnable(this);

    /**
     * True if the popup autohide after some times.
     */
    private boolean autoHideEnabled;

    public HudView(View anchor) {
        this(anchor, (byte) 0);
    }

    @SuppressLint("InflateParams")
    private HudView(View anchor,
                    byte reserved) {

        // Width and height both come from the same dimension, which makes the popup square.
        super(
                LayoutInflater
                        .from(anchor.getContext())
                        .inflate(
                                R.layout.baseplayer_gesture_popup,
                                null
                        ),
                anchor.getContext().getResources().getDimensionPixelSize(R.dimen.baseplayer_gesture_popup_height),
                anchor.getContext().getResources().getDimensionPixelSize(R.dimen.baseplayer_gesture_popup_height)
        );

        //依赖注入
        ViewUtils.inject(this, getContentView());

        anchorView = anchor;

        autoHideEnabled = false;
    }

    public final void scheduleDismiss() {
        ToastUtil.getInstance().getHandler().removeCallbacks(hideRunnable);
        // Calling this again restarts the 200 ms wait rather than queuing a second hide.
        ToastUtil.getInstance().getHandler().postDelayed(hideRunnable, 200);
    }

    public final void show(boolean isVolume,
                           String value,
                           int percents) {
        ToastUtil.getInstance().getHandler().removeCallbacks(hideRunnable);

        if (isVolume) {
            // A percentage of zero or below picks the muted volume icon.
            if (percents <= 0) {
                imageView.setImageResource(R.drawable.baseplayer_vol_0);
            } else {
                imageView.setImageResource(R.drawable.baseplayer_vol);
            }
        } else {

            imageView.setImageResource(R.drawable.baseplayer_gesture_bright);
        }

        textView.setText(value);

        // Only the first show opens the popup; later calls refresh the icon and text in place.
        if (!this.isShowing()) {
            this.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        }

        if (autoHideEnabled) {
            ToastUtil.getInstance().getHandler().postDelayed(hideRunnable, 500);
        }
    }

}
