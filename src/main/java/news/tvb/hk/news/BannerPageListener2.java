package news.tvb.hk.news;

import android.support.v4.view.bl;

/**
 * Page-change callbacks from the view pager; every callback is left empty, so paging triggers no
 * action here.
 */
final class BannerPageListener2 implements bl {
    final BannerController owner;

    BannerPageListener2(BannerController owner) {
        this.owner = owner;
    }

    @Override
    public final void a(int state) {
    }

    @Override
    public final void a(int position,
            float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void b(int position) {
    }
}
