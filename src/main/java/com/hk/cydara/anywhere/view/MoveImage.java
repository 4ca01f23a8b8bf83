/*
 * ImageView the user can drag around the screen. It is kept inside the screen width and a usable
 * height, which is the screen height minus the navigation bar and an optional bottom offset. Each
 * move step measures the finger's displacement since the previous event, clamps the new top-left
 * corner to those bounds, and jumps there with a zero-duration animator.
 */
package com.hk.cydara.anywhere.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * Describe:自定义的上下左右移动的ImageView
 */
public class MoveImage extends ImageView {

    //手指按下位置与控件自身的位置,初始化的时候设为0
    private int downX = 0;
    private int downY = 0;
    //两次触摸的位移,也就是需要移动的量
    private float deltaX;
    private float deltaY;
    //手机屏幕宽高
    private int screenWidth;
    private int usableHeight;

    private Context context;
    //设置客户端自身位置
    float startX = 0, startY = 0;

    public MoveImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        int height = DisplayUtil.getScreenHeight(context);
        // This local deltaY shadows the field and only holds the navigation bar height.
        int deltaY = DisplayUtil.getNavigationBarHeight(context);
        usableHeight = height - deltaY;
    }

    /**
     * Recomputes usableHeight from scratch, so offsets do not add up across calls. Example: screen
     * 1920, nav bar 120 and offset 200 give 1600.
     */
    public final void setBottomOffset(int offset) {
        int height = DisplayUtil.getScreenHeight(context);
        int deltaY = DisplayUtil.getNavigationBarHeight(context);
        usableHeight = height - deltaY - offset;
    }


    @Override public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

            //当手指触摸按下时确定手指位置
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                // Reset so that a tap with no MOVE does not reuse the deltas of the previous
                // gesture on ACTION_UP.
                deltaX = 0;
                deltaY = 0;
                break;

            //当手指滑动时便签位置跟着移动
            case MotionEvent.ACTION_MOVE:
                // Deltas are previous minus current, so a positive value means the finger went
                // left or up. Subtracting them from getX/getY moves the view along with the
                // finger.
                deltaX = downX - event.getRawX();
                deltaY = downY - event.getRawY();

                float deltaTmpY = getY() - deltaY;
                float deltaTmpX = getX() - deltaX;

                // Clamps y to [0, usableHeight - height]. Example: usableHeight 1600 and view
                // height 200 keep y between 0 and 1400. x is handled the same way against
                // screenWidth.
                if(deltaTmpY < 0){
                    deltaTmpY = 0;
                }else if(deltaTmpY > usableHeight - getHeight()){
                    deltaTmpY = usableHeight - getHeight();
                }

                if(deltaTmpX < 0){
                    deltaTmpX = 0;
                }else if(deltaTmpX > screenWidth - getWidth()){
                    deltaTmpX = screenWidth - getWidth();
                }


                ObjectAnimator translationY = ObjectAnimator.ofFloat(this, "y", getY(), deltaTmpY);
                ObjectAnimator translationX = ObjectAnimator.ofFloat(this, "x", getX(), deltaTmpX);
                AnimatorSet set = new AnimatorSet();
                set.playTogether(translationX, translationY);
                // With duration 0, the animator sets x and y at once instead of easing.
                set.setDuration(0);
                set.start();

                // Stores the current point so the next MOVE measures only the new step.
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                // Consumes MOVE so that ImageView does not also process it.
                return true;

            case MotionEvent.ACTION_UP:
                // Only the last MOVE step is checked, in either direction. A drag whose last step
                // was small still falls through to the super class, which may count it as a click.
                if (Math.abs(deltaX) > 10 || Math.abs(deltaY) > 10) {
                    return true;
                }
        }

        return super.onTouchEvent(event);
    }
}
