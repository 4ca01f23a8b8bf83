/*
 * Toggles a MoreTextView between collapsed and expanded. State 2 collapses the text to two lines
 * and shows the expand label, and state 1 removes the line limit and shows the collapse label. Any
 * other state is left unchanged.
 */
package com.hk.cydara.anywhere.view;

import android.view.View;

final class ExpandCollapseTask implements Runnable {
    final MoreTextView textView;

    ExpandCollapseTask(MoreTextView mMoreTextView) {
        this.textView = mMoreTextView;
    }

    @Override
    public void run() {
        if (textView.state == 2) {
            textView.contentText.setMaxLines(2);
            textView.toggleText.setVisibility(View.VISIBLE);
            textView.toggleText.setText(textView.expandLabel);
            textView.state = 1;
        } else if (textView.state == 1) {
            textView.contentText.setMaxLines(Integer.MAX_VALUE);
            textView.toggleText.setVisibility(View.VISIBLE);
            textView.toggleText.setText(textView.collapseLabel);
            textView.state = 2;
        }
    }
}
