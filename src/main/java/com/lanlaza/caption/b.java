/*
 * Sets i to the view's height minus the height of field a, which is the offset c subtracts on
 * every frame.
 */
package com.lanlaza.caption;

final class b implements Runnable {
    final ExpandableTextView a;

    b(ExpandableTextView textview) {
        this.a = textview;
    }

    @Override
    public final void run() {
        a.i = a.getHeight() - a.a.getHeight();
    }
}
