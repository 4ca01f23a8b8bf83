/*
 * Turns touch events on one view into playback gestures sent to a GestureListener: taps, double
 * taps, vertical swipes split into left and right halves, horizontal swipes and two-finger zoom.
 * ACTION_DOWN resets the per-gesture state, ACTION_MOVE fixes a direction once and then streams
 * deltas, and ACTION_UP and similar end events report final deltas. Single clicks are delivered
 * late so that a second tap can turn them into a double click.
 */
package com.hk.cydara.anywhere.player;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.base.util.SWToast;

public class GestureProcess implements View.OnTouchListener {
    private static final int CLICK_DOUBLE_INTERVAL_MS = ViewConfiguration.getDoubleTapTimeout();
    /**
     * Longest press, in ms, that still counts as a tap; a still press this long or longer fires no
     * click at all.
     */
    private static final int CLICK_MS = 800;
    private long mUtcMsFirstDown = 0;
    /**
     * Time of the last tap whose click is still pending; 0 means there is none.
     */
    private long mUtcMsLastClick = 0;
    /**
     * Finger spacing when the pinch began; it is above 10 whenever mMutiFingers is true, so the
     * zoom division never divides by zero.
     */
    private float startDistance = 0;
    private PointF mPFCenter = null;
    private float mTouchX, mTouchY;

    private boolean mIsMoved = false;
    private boolean mMutiFingers = false;
    private static final int DIRECTION_NKNOWN = 0;
    private static final int DIRECTION_VERTICAL = DIRECTION_NKNOWN + 1;
    private static final int DIRECTION_HORIZONTAL = DIRECTION_VERTICAL + 1;
    private int mDirection = DIRECTION_NKNOWN;
    private int mHeight = 0;
    private int mWidth = 0;

    private View mV = null;
    private GestureListener mListener = null;



    /**
     * Sends the single click after the double-tap timeout unless a second tap removes it first.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mListener.click();
        }
    };

    public interface GestureListener {
        public void verticalLeft(float delta);

        public void verticalRight(float delta);

        public void horizontal(float delta);

        public void fingerUpHorizontal(long startMs, float delta);

        public void fingerUpVerticalLeft(long startMs, float delta);

        public void fingerUpVerticalRight(long startMs, float delta);

        public void move(float newRawX, float old, float newRawY, float oldy);

        public void zoom(float scrollViewScale);

        public void click();

        public void clickDouble();

        public void fingerUp();
    }

    /**
     * Takes over the view's touch listener, replacing any listener set on it before.
     */
    public GestureProcess(View v, GestureListener listener) {
        mV = v;
        mListener = listener;
        mV.setOnTouchListener(this);
    }

    public void setEnabled(boolean enable) {
        mV.setEnabled(enable);
    }

    public boolean isEnabled() {
        return mV.isEnabled();

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int nAction = event.getActionMasked();

        switch (nAction) {
            case MotionEvent.ACTION_DOWN:
                // Start points are raw screen coordinates, so deltas stay steady even if the view
                // itself moves.
                mUtcMsFirstDown = System.currentTimeMillis();
                mPFCenter = null;
                mDirection = DIRECTION_NKNOWN;
                mIsMoved = false;
                mMutiFingers = false;
                mTouchX = event.getRawX();
                mTouchY = event.getRawY();
                return true;

            case MotionEvent.ACTION_UP:
                // Only a still, one-finger touch counts as a tap. A tap within the double-tap
                // timeout of the last one cancels that pending click and fires clickDouble;
                // otherwise a press shorter than CLICK_MS schedules a click.
                if (!mMutiFingers && !mIsMoved) {
                    if (System.currentTimeMillis() - mUtcMsLastClick < CLICK_DOUBLE_INTERVAL_MS) {
                        SWToast.getToast().getHandler().removeCallbacks(mRunnable);
                        mListener.clickDouble();
                        mUtcMsLastClick = 0;
                    } else if (System.currentTimeMillis() - mUtcMsFirstDown < CLICK_MS) {
                        SWToast.getToast().getHandler().postDelayed(mRunnable, CLICK_DOUBLE_INTERVAL_MS);
                        mUtcMsLastClick = System.currentTimeMillis();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Once pinching, only zoom is reported, as current spacing over start spacing; for
                // example, 200 px growing to 300 px gives 1.5.
                if (mMutiFingers) {
                    mIsMoved = true;
                    if (mPFCenter != null && event.getPointerCount() > 1) {
                        float endDistance = distance(event);
                        float scale = endDistance / startDistance;
                        mListener.zoom(scale);
                    }
                    return true;
                }

                // Direction is decided once either axis passes 20 px, from the ratio dy/dx: above
                // 2 is vertical, below 0.5 is horizontal, and anything in between stays unknown
                // and is retried on the next move. For example, dx 30 and dy 5 give 0.17, which is
                // horizontal; a dx under 1 counts as ratio 10, which is vertical.
                if (mDirection == DIRECTION_NKNOWN) {
                    // 判断滑动方向
                    float fRaw_distance = Math.abs(event.getRawY() - mTouchY);
                    float fcontent_distance = Math.abs(event
                            .getRawX() - mTouchX);
                    if (fcontent_distance > 20 || fRaw_distance > 20) {
                        mIsMoved = true;
                        float like = 10;
                        if (!(fcontent_distance < 1)) {
                            like = Math.abs(fRaw_distance / fcontent_distance);
                        }
                        if (like > 2) {
                            mDirection = DIRECTION_VERTICAL;
                        } else if (like < 0.5) {
                            mDirection = DIRECTION_HORIZONTAL;
                        }
                    }
                }

                // Deltas are fractions of view height, positive when the finger moves up; for
                // example, 250 px up on a 1000 px view gives 0.25. The side comes from the down
                // point compared against half the view width.
                if (DIRECTION_VERTICAL == mDirection) {
                    mHeight = mV.getHeight();
                    mWidth = mV.getWidth();
                    if (mTouchX > mWidth / 2) {
                        mListener.verticalRight((mTouchY - event.getRawY()) / mHeight);
                    } else {
                        mListener.verticalLeft((mTouchY - event.getRawY()) / mHeight);
                    }
                } else if (DIRECTION_HORIZONTAL == mDirection) {
                    mWidth = mV.getWidth();
                    mListener.horizontal((event.getRawX() - mTouchX) / mWidth);
                }
                mListener.move(event.getRawX(), mTouchX, event.getRawY(), mTouchY);
                return true;

            // These fall through to the same end-of-gesture callbacks as ACTION_UP.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_HOVER_EXIT:
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the first extra finger starts a pinch, and only if the fingers are more
                // than 10 px apart.
                if (!mMutiFingers) {
                    startDistance = distance(event);
                    if (startDistance > 10f) { // 两点距离不超过10时不做多点触摸处理
                        mPFCenter = mid(event);
                        mMutiFingers = true;
                    }
                }
                return true;

            default:
                return true;
        }

        // A moved gesture clears the tap time so it cannot pair into a double tap.
        if (mIsMoved) {
            mUtcMsLastClick = 0;
            mListener.fingerUp();
        }

        // Final deltas are raw pixels, not fractions; the side test uses the width cached on the
        // last vertical move.
        if (DIRECTION_VERTICAL == mDirection) {
            if (mTouchX > mWidth / 2) {
                mListener.fingerUpVerticalRight(mUtcMsFirstDown,
                        (mTouchY - event.getRawY()));
            } else {
                mListener.fingerUpVerticalLeft(mUtcMsFirstDown,
                        (mTouchY - event.getRawY()));
            }
        } else if (DIRECTION_HORIZONTAL == mDirection) {
            mListener.fingerUpHorizontal(mUtcMsFirstDown,
                    (event.getRawX() - mTouchX));
        }

        return true;
    }


    //对多点触摸两点之间的距离的静态处理方法：
    public static float distance(MotionEvent event) {
        //event.getX(0)触摸后第一个手指的x坐标。
        //event.getX(1)触摸后第二个手指的x坐标。
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }
    //多点触摸中心点的计算：
    public static PointF mid(MotionEvent event) {
        //PointF为Android提供的一个Float的point对象。
        //event.getX(0)代表第一个手指；event.getX(1)代表第二个手指。
        float x = (event.getX(1) - event.getX(0)) / 2;
        float y = (event.getY(1) - event.getY(0)) / 2;
        return new PointF(x, y);
    }
}
