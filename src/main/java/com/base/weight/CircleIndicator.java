/*
 * Draws a horizontal row of page-indicator dots, plus one highlighted dot that slides between
 * them. Radii and spacing start as dp values converted to pixels in init. Each radius setter keeps
 * the ring stroke width equal to outer minus inner radius. A pager drives the view through
 * setCount, which requests a new layout because the measured width depends on the count, and
 * through setCurIndex, setPercent or setCurIndexAndPercent, which only repaint. onDraw centres the
 * row in the current width and moves the highlighted dot by its index plus a fraction of one step.
 */
package com.base.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleIndicator extends View {
    // 控制点轮廓半径
    private float mRadiusInactive = 4.0f;
    /**
     * Inner radius of an inactive dot; the ring stroke is outer minus inner, so 4 dp and 3 dp at
     * density 2 give 8.5 − 6.5 = 2 px.
     */
    private float mRadiusInactiveInner =  3.0f;
    // 控制点没有轮廓半径
    private float mRadiusActive = 4.0f;
    private float mRadiusActiveInner =  3.0f;
    // 控制点距离
    private float mSpacing = 3.0f;
    // 未选中控制点外圈画笔
    private final Paint mPaintInActive = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 未选中控制点内圈画笔
    private final Paint mPaintInActiveInner = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 选中控制点外圈画笔
    private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
    // 选中控制点内圈画笔
    private final Paint mPaintActiveInner = new Paint(Paint.ANTI_ALIAS_FLAG);

    // 控制点个数
    private int mCount = 0;
    // 选中控制点
    private int mIndex = 0;
    // 处于进度
    private float mPercent = 0;

    // 未选中颜色
    private int mInActiveColor = Color.WHITE;
    // 未选中内部颜色
    private int mInActiveColorInner = Color.TRANSPARENT;
    // 选中颜色
    private int mActiveColor = Color.WHITE;
    // 选中内部颜色
    private int mActiveColorInner = Color.WHITE;

    public CircleIndicator(Context context) {
        super(context);
        init(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Converts each dp default to pixels as value × density + 0.5, so at density 2 the 4 dp radius
     * becomes 8.5 px, the 3 dp inner radius 6.5 px and the 3 dp spacing 6.5 px. Only the
     * constructors call this, so any later setter replaces these pixel values outright.
     */
    private void init(Context context) {
        mRadiusInactive = mRadiusInactive * context.getResources().getDisplayMetrics().density + 0.5f;
        mRadiusInactiveInner = mRadiusInactiveInner * context.getResources().getDisplayMetrics().density + 0.5f;
        mRadiusActive = mRadiusActive * context.getResources().getDisplayMetrics().density + 0.5f;
        mRadiusActiveInner = mRadiusActiveInner * context.getResources().getDisplayMetrics().density + 0.5f;
        mSpacing = mSpacing * context.getResources().getDisplayMetrics().density + 0.5f;

        mPaintInActive.setStyle(Paint.Style.STROKE);
        mPaintInActive.setStrokeWidth(mRadiusInactive - mRadiusInactiveInner);
        mPaintInActiveInner.setStyle(Paint.Style.FILL);

        // The active outer paint fills while the active inner paint strokes, the reverse of the
        // inactive pair above.
        mPaintActive.setStyle(Paint.Style.FILL);
        mPaintActiveInner.setStyle(Paint.Style.STROKE);
        mPaintActive.setStrokeWidth(mRadiusActive - mRadiusActiveInner);

        mPaintInActive.setColor(mInActiveColor);
        mPaintInActiveInner.setColor(mInActiveColorInner);
        mPaintActive.setColor(mActiveColor);
        mPaintActiveInner.setColor(mActiveColorInner);
    }

    /**
     * In non-exact modes the width is count × (larger outer diameter + spacing) + spacing, e.g.
     * three dots with 8.5 px radii and 6.5 px spacing give 3 × 23.5 + 6.5 = 77 px; the height spec
     * is passed through.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int finalWidth = 0;
        if(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            finalWidth = widthMeasureSpec;
        } else {
            finalWidth = (int)(mCount * (Math.max(mRadiusActive, mRadiusInactive) * 2 + mSpacing) + mSpacing);
        }
        setMeasuredDimension(finalWidth, heightMeasureSpec);
    }

    /***
     * 设置图标半径
     * @param radiusInActiveInner   未选中内径
     * @param radiusInActive        未选中外径
     * @param radiusActiveInner     选中内径
     * @param radiusActive          选中外径
     * @return void
     */
    public void setRadiusDp(float radiusActive, float radiusActiveInner, float radiusInActive, float radiusInActiveInner) {
        // Applies the same × density + 0.5 conversion as init, then hands the pixel values to
        // setRadius.
        float scale = getResources().getDisplayMetrics().density;
        setRadius(radiusActive * scale + 0.5f, radiusActiveInner * scale + 0.5f, radiusInActive * scale + 0.5f, radiusInActiveInner * scale + 0.5f);
    }

    /***
     * 设置图标半径
     * @param radiusInActiveInner   未选中内径
     * @param radiusInActive        未选中外径
     * @param radiusActiveInner     选中内径
     * @param radiusActive          选中外径
     * @return void
     */
    public void setRadius(float radiusActive, float radiusActiveInner, float radiusInActive, float radiusInActiveInner) {
        // Takes pixel values; the two outer-minus-inner differences become the ring stroke widths
        // used in onDraw.
        this.mRadiusActive = radiusActive;
        this.mRadiusActiveInner = radiusActiveInner;
        this.mRadiusInactive = radiusInActive;
        this.mRadiusInactiveInner = radiusInActiveInner;

        mPaintInActive.setStrokeWidth(mRadiusInactive - mRadiusInactiveInner);
        mPaintActive.setStrokeWidth(mRadiusActive - mRadiusActiveInner);

        invalidate();
    }
    /**
     * Each single-radius setter recomputes only the stroke width of the paint it affects, then
     * repaints; none requests layout, so a wrap-content width is not re-measured here.
     */
    public void setRadiusActive(float radiusActive) {
        this.mRadiusActive = radiusActive;

        mPaintActive.setStrokeWidth(mRadiusActive - mRadiusActiveInner);
        invalidate();
    }

    public void setRadiusActiveInner(float radiusActiveInner) {
        this.mRadiusActiveInner = radiusActiveInner;
        mPaintActive.setStrokeWidth(mRadiusActive - mRadiusActiveInner);
        invalidate();
    }

    public void setRadiusInActive(float radiusInActive) {
        this.mRadiusInactive = radiusInActive;

        mPaintInActive.setStrokeWidth(mRadiusInactive - mRadiusInactiveInner);
        invalidate();
    }

    public void setRadiusInActiveInner(float radiusInActiveInner) {
        this.mRadiusInactiveInner = radiusInActiveInner;
        mPaintInActive.setStrokeWidth(mRadiusInactive - mRadiusInactiveInner);
        invalidate();
    }

    /***
     * 设置颜色
     * @param colorActiveInner 选中内圈颜色
     * @param colorActive 选中颜色
     * @param colorInActiveInner 未选中内圈颜色
     * @param colorInActive 未选中颜色
     * @return void
     */
    public void setColors(int colorActive, int colorActiveInner, int colorInActive, int colorInActiveInner) {
        // Each colour field is stored next to its paint, but onDraw reads only the paints, so both
        // must be updated together.
        mActiveColor = colorActive;
        mPaintActive.setColor(mActiveColor);

        mActiveColorInner = colorActiveInner;
        mPaintActiveInner.setColor(mActiveColorInner);

        mInActiveColor = colorInActive;
        mPaintInActive.setColor(mInActiveColor);

        mInActiveColorInner = colorInActiveInner;
        mPaintInActiveInner.setColor(mInActiveColorInner);

        invalidate();
    }

    public void setColorActive(int color) {
        mActiveColor = color;
        mPaintActive.setColor(mActiveColor);

        invalidate();
    }

    public void setColorActiveInner(int color) {
        mActiveColorInner = color;
        mPaintActiveInner.setColor(mActiveColorInner);

        invalidate();
    }

    public void setColorInActive(int color) {
        mInActiveColor = color;
        mPaintInActive.setColor(mInActiveColor);

        invalidate();
    }

    public void setColorInActiveInner(int color) {
        mInActiveColorInner = color;
        mPaintInActiveInner.setColor(mInActiveColorInner);

        invalidate();
    }

    /**
     * Fraction of one step that the highlighted dot has moved past mIndex; 0.5 puts it halfway to
     * the next dot.
     */
    public void setPercent(float percent) {
        mPercent = percent;
        invalidate();
    }

    public void setCurIndex(int curIndex) {
        // Clearing the fraction makes the highlighted dot snap exactly onto the dot at curIndex.
        mPercent = 0;
        mIndex = curIndex;
        invalidate();
    }

    public void setCount(int count) {
        // Layout is requested rather than only a repaint, because the wrap-content width in
        // onMeasure grows with the count.
        mCount = count;
        requestLayout();
    }

    public void setCurIndexAndPercent(float percent, int curIndex) {
        mPercent = percent;
        mIndex = curIndex;
        invalidate();
    }

    public void setSpace(float space) {
        // The value is a pixel width used as given in onDraw; only a repaint follows.
        mSpacing = space;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a count of zero or less nothing is drawn, not even the highlighted dot.
        if(mCount >= 1) {
            // 判断控件宽度是否为零
            if(getWidth() > 0) {
                // 绘制未选中轮廓
                float xstart = (getWidth() - (mCount * (mRadiusInactive * 2) + (mCount - 1) * mSpacing)) / 2;
                // xstart leaves equal margins around count inactive diameters plus count − 1 gaps:
                // at width 100 with three dots, 8.5 px radii and 6.5 px spacing, (100 − (51 + 13))
                // / 2 = 18.
                float yCenter = getHeight()/2;
                RectF rectf = new RectF();
                float eachSpace = Math.max(mRadiusInactive, mRadiusActive);

                // Centres step by spacing plus the larger outer diameter, so in that example they
                // fall at 26.5, 50 and 73.5.
                for(int iLoop = 0; iLoop < mCount; iLoop++) {
                    float xc = xstart + mRadiusInactive + iLoop * (mSpacing + eachSpace * 2);
                    // Each inactive dot is a filled inner disc, transparent by default, followed
                    // by a ring stroked along the inner radius with a width of outer minus inner.
                    canvas.drawCircle(xc, yCenter, mRadiusInactiveInner, mPaintInActiveInner);

                    rectf.set(xc - mRadiusInactiveInner, yCenter - mRadiusInactiveInner, xc + mRadiusInactiveInner, yCenter + mRadiusInactiveInner);
                    canvas.drawArc(rectf, 0, 360, false, mPaintInActive);
                }

                // 绘制移动的选中
                float xc = xstart + mRadiusInactive + mIndex * (mSpacing + eachSpace * 2) + mPercent * (mSpacing + eachSpace * 2);

                // The highlighted centre is the first centre plus (mIndex + mPercent) steps; index
                // 1 with percent 0.5 gives 26.5 + 1.5 × 23.5 = 61.75.
                canvas.drawCircle(xc, yCenter, mRadiusActiveInner, mPaintActiveInner);
                rectf.set(xc - mRadiusActiveInner, yCenter - mRadiusActiveInner, xc + mRadiusActiveInner, yCenter + mRadiusActiveInner);
                // mPaintActive uses FILL, so this full 360-degree arc over the inner-radius
                // rectangle paints a solid disc on top.
                canvas.drawArc(rectf, 0, 360, false, mPaintActive);
            } else {
                // Until the view has a width, it retries the draw every 100 ms instead of laying
                // the row out against zero.
                postInvalidateDelayed(100);
            }
        }
    }
}
