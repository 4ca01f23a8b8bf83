/*
 * Page listener that highlights the dot for the selected page and forwards every callback to an
 * optional delegate set through a(bl).
 */
package com.bigkoo.convenientbanner.c;

import android.support.v4.view.bl;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 页面切换监听器
 */
public final class a implements bl {

    private bl      c;
    private ArrayList<ImageView> a;
    private int[]   b;

    public a(ArrayList<ImageView> dots, int[] dotResIds) {
        this.a = dots;
        this.b = dotResIds;
    }

    @Override
    public void a(int i) {
        if(c != null){
            c.a(i);
        }
    }

    @Override
    public void a(int i, float v, int i2) {
        if(c != null){
            c.a(i, v, i2);
        }
    }


    public void a(bl delegate) {
        this.c = delegate;
    }

    @Override
    public void b(int position) {
        for (int i = 0; i < a.size(); i++) {
            // The selected dot gets b[1] and all the others get b[0]. b needs at least two entries
            // and position must index into the dot list. With an empty dot list nothing changes.
            a.get(position).setImageResource(b[1]);
            if (position != i) {
                a.get(i).setImageResource(b[0]);
            }
        }

        if(c != null){
            c.b(position);
        }
    }



}
