/*
 * Glue between a LabelsView and its LabelGroupView: when a(String) is called it logs the text and
 * passes it to the owner's LabelSelectListener, if one is set.
 */
package com.hk.cydara.anywhere.view;

import android.util.Log;

import com.donkingliang.labels.a;

 final class LabelTextListener implements a {
    final LabelGroupView owner;

    LabelTextListener(LabelGroupView owner) {
        this.owner = owner;
    }

    @Override
    public final void a(String labelText) {
        Log.i("MyLabelView", "labelText ".concat(String.valueOf(labelText)));
        // The owner's listener is read at call time, not copied at construction.
        if (owner.listener != null) {
            owner.listener.onLabelSelected(labelText);
        }
    }
}
