/*
 * A page-change listener for the banner. All three callbacks are empty, so attaching it does not
 * change paging, and no callback reads the owner reference.
 */
package news.tvb.hk.news;

import android.support.v4.view.ViewPager;

final class BannerPageListener2 implements ViewPager.OnPageChangeListener {
    final BannerBindAction owner;

    BannerPageListener2(BannerBindAction owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position,
            float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
    }
}
