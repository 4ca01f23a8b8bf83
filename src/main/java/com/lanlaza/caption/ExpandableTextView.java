package com.lanlaza.caption;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text block shown collapsed to a few lines, with a button that expands it to its full height
 * and collapses it again, animated by c with the listener a.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    TextView a;
    private ImageButton b;
    private boolean c;
    boolean e = true;
    private int k;
    private int n;
    private int h = 8;
    int i;
    boolean j;
    int l = 300;
    float m = 0.7f;
    d o;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        a = (TextView) findViewById(f.a);
        a.setOnClickListener(this);
        b = (ImageButton) findViewById(f.b);
        b.setImageResource(e ? g.a : g.b);
        b.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (b.getVisibility() != View.VISIBLE) {
            return;
        }
        e = !e;
        b.setImageResource(e ? g.a : g.b);
        j = true;
        c anim = e ? new c(this, this, getHeight(), k)
                : new c(this, this, getHeight(), getHeight() + n - a.getHeight());
        anim.setFillAfter(true);
        anim.setAnimationListener(new a(this));
        clearAnimation();
        startAnimation(anim);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return j;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!c || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        c = false;
        b.setVisibility(View.GONE);
        a.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (a.getLineCount() <= h) {
            return;
        }
        n = a.getLayout().getLineTop(a.getLineCount()) + a.getCompoundPaddingTop() + a.getCompoundPaddingBottom();
        if (e) {
            a.setMaxLines(h);
        }
        b.setVisibility(View.VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (e) {
            post(new b(this));
            k = getMeasuredHeight();
        }
    }

    public void setText(CharSequence text) {
        c = true;
        a.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public CharSequence getText() {
        return a == null ? "" : a.getText();
    }
}
