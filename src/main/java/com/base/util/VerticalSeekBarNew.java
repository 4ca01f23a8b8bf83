package com.base.util;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar drawn and touched bottom (0) to top (max). Changes go to its own
 * OnSeekBarChangeListener and to a PagerCallback (onShow = touch starts, onSelect = progress,
 * onHide = touch ends); fromUser is true only while touched.
 */
public class VerticalSeekBarNew extends SeekBar {
    private OnSeekBarChangeListener listener = null;
    private PagerCallback callback = null;
    private boolean touching = false;

    public interface OnSeekBarChangeListener {
        void onStopTrackingTouch(VerticalSeekBarNew seekBar);

        void onStartTrackingTouch(VerticalSeekBarNew seekBar);

        void onProgressChanged(VerticalSeekBarNew seekBar, int progress, boolean fromUser);
    }

    public VerticalSeekBarNew(Context context) {
        super(context);
        init();
    }

    public VerticalSeekBarNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalSeekBarNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        super.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(VerticalSeekBarNew.this, progress, fromUser || touching);
                }
                if (callback != null) {
                    callback.onSelect(progress, fromUser || touching);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setCallback(PagerCallback callback) {
        this.callback = callback;
    }

    public synchronized void setProgressVertical(int progress) {
        setProgress(progress);
        // The thumb is placed for the swapped size, so it is laid out again.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    public void setProgressValue(int progress) {
        setProgressVertical(progress);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                if (callback != null) {
                    callback.onShow();
                }
                setProgressFromTouch(event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                setProgressFromTouch(event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setProgressFromTouch(event.getY());
                touching = false;
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                if (callback != null) {
                    callback.onHide();
                }
                break;
        }
        return true;
    }

    private void setProgressFromTouch(float y) {
        int height = getHeight();
        if (height <= 0) {
            return;
        }
        int progress = getMax() - (int) (getMax() * y / height);
        setProgressVertical(Math.max(0, Math.min(getMax(), progress)));
    }
}
