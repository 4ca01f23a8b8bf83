/*
 * Supplies the banner widget with page holders: each createHolder call returns a new
 * BannerItemHolder bound to the owning BannerBindAction's adapter.
 */
package news.tvb.hk.news;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;

final class BannerHolderCreator implements CBViewHolderCreator {
    final BannerBindAction owner;

    BannerHolderCreator(BannerBindAction owner) {
        this.owner = owner;
    }

    @Override
    public final Object createHolder() {
        return new BannerItemHolder(owner.adapter);
    }
}
