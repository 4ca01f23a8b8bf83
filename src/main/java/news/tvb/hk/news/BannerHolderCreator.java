package news.tvb.hk.news;

import com.bigkoo.convenientbanner.b.a;

/**
 * Factory the banner calls for each page; every holder shares the owner's adapter.
 */
final class BannerHolderCreator implements a {
    final BannerController owner;

    BannerHolderCreator(BannerController owner) {
        this.owner = owner;
    }

    @Override
    public final Object a() {
        return new BannerItemHolder(owner.adapter);
    }
}
