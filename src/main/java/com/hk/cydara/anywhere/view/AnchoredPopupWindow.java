/*
 * PopupWindow that inflates a layout and shows it next to an anchor view, with the drop-down
 * offsets worked out from the chosen gravity. show() positions and shows the popup, or only
 * updates it if it is already showing. It then reschedules an optional 4000 ms dismiss on
 * ToastUtil's shared handler, through a DismissRunnable that calls dismiss(). dismiss() cancels
 * any pending task first, so no stale callback stays queued after a manual dismiss.
 */
package com.hk.cydara.anywhere.view;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.base.util.ToastUtil;

/**
 * Describe:带锚点的PopupWindow
 */
public class AnchoredPopupWindow extends PopupWindow {

    protected View anchor = null;

    private boolean autoDismiss;
    private int gravity = Gravity.LEFT;
    /**
     * Copy of the requested width. MATCH_PARENT (-1) makes show() size the popup to the anchor's
     * width instead.
     */
    private int popupWidth = WindowManager.LayoutParams.MATCH_PARENT;

    //退出任务
    private Runnable dismissTask = new DismissRunnable(this);

    /**
     * 构造方法
     *
     * @param anchor    锚点
     * @param resLayout 布局资源
     * @param gravity   位于锚点的方位
     * @param width     宽
     * @param height    高
     */
    public AnchoredPopupWindow(View anchor, int resLayout,
                               int animation, int gravity, int width, int height) {
        this(anchor, resLayout, animation, gravity, width, height, false);
    }

    /**
     * 构造方法
     *
     * @param anchor     锚点
     * @param resLayout  布局资源
     * @param gravity    位于锚点的方位
     * @param width      宽
     * @param height     高
     * @param autoDismiss 是否自动消失
     */
    @SuppressLint("InflateParams")
    private AnchoredPopupWindow(View anchor, int resLayout, int animation, int gravity,
                                int width, int height, boolean autoDismiss) {

        super(LayoutInflater.from(anchor.getContext()).inflate(resLayout, null), width, height);

        popupWidth = width;
        if (animation > 0) {
            setAnimationStyle(animation);
        }

        this.anchor = anchor;
        this.autoDismiss = autoDismiss;
        this.gravity = gravity;
    }

    /**
     * 显示界面
     */
    public synchronized void show() {
        if (!isShowing()) {
            // -1 is MATCH_PARENT. The popup takes the anchor's current width, which is only
            // meaningful once the anchor has been laid out.
            if (-1 == popupWidth) {
                setWidth(anchor.getWidth());
            }

            int xoff = 0;
            int yoff = 0;

            // Offsets are relative to showAsDropDown's default spot just below the anchor's
            // bottom-left corner. A gravity matching no case keeps 0/0, so the popup sits directly
            // below the anchor.
            switch (this.gravity) {
                case Gravity.BOTTOM:
                case Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL:
                case Gravity.BOTTOM | Gravity.FILL_HORIZONTAL:
                    // Lifts the popup by its own height so it overlays the bottom strip of the
                    // anchor. Example: anchor 400x300, popup 200x60 gives yoff -60 and xoff 100,
                    // centred horizontally.
                    yoff = -getHeight();
                    xoff = (anchor.getWidth() - getWidth()) / 2;
                    break;

                case Gravity.LEFT:
                case Gravity.LEFT | Gravity.CENTER_VERTICAL:
                case Gravity.LEFT | Gravity.FILL_VERTICAL:
                    // Centres vertically on the anchor. Example: anchor height 300, popup height
                    // 60 gives -180, so the popup spans 120..180 from the anchor's top, centred at
                    // 150.
                    yoff = -(anchor.getHeight() + getHeight()) / 2;
                    xoff = 0;
                    break;

                case Gravity.TOP:
                case Gravity.TOP | Gravity.CENTER_HORIZONTAL:
                case Gravity.TOP | Gravity.FILL_HORIZONTAL:
                    // Moves the popup up by the anchor's height, so its top lines up with the
                    // anchor's top.
                    yoff = -anchor.getHeight();
                    xoff = (anchor.getWidth() - getWidth()) / 2;
                    break;


                case Gravity.CENTER:
                    xoff = (anchor.getWidth() - getWidth()) / 2;
                    yoff = -(anchor.getHeight() + getHeight()) / 2;
                    break;

                case Gravity.RIGHT:
                case Gravity.RIGHT | Gravity.CENTER_VERTICAL:
                case Gravity.RIGHT | Gravity.FILL_VERTICAL:
                    // Lines up the right edges. The y term simplifies to -(anchorHeight + height)
                    // / 2, the same vertical centring as LEFT: with 300 and 60 it is -60 - 120 =
                    // -180.
                    xoff = anchor.getWidth() - getWidth();
                    yoff = -getHeight() - (anchor.getHeight() - getHeight()) / 2;
                    break;
            }

            showAsDropDown(anchor, xoff, yoff);

        } else {
            // Already showing: the window is refreshed but its offsets are not recomputed.
            update();
        }

        // Cancels any earlier pending dismiss, so repeated show() calls restart the 4000 ms
        // countdown rather than stacking several.
        ToastUtil.getInstance().getHandler().removeCallbacks(dismissTask);
        if (autoDismiss) {
            ToastUtil.getInstance().getHandler().postDelayed(dismissTask, 4000);
        }
    }

    @Override
    public synchronized void dismiss() {
        // Removes the pending auto-dismiss before closing, so it cannot fire later against a
        // window that is already dismissed.
        ToastUtil.getInstance().getHandler().removeCallbacks(dismissTask);
        super.dismiss();
    }

}
