/*
 * Global layout callback on the floating ad image. After each layout pass it sets the image's
 * bottom offset to the image's current height. It does nothing once HomeFragment has nulled
 * floatingImage.
 */
package com.hk.cydara.anywhere.main.home;

import android.view.ViewTreeObserver;

final class FloatingImageLayoutListener
    implements ViewTreeObserver.OnGlobalLayoutListener
{
    final HomeFragment owner;

    FloatingImageLayoutListener(HomeFragment homefragment)
    {
        owner = homefragment;
    }

    @Override
    public final void onGlobalLayout()
    {
        if (owner.floatingImage != null)
        {
            owner.floatingImage.setBottomOffset(owner.floatingImage.getHeight());
        }
    }
}
