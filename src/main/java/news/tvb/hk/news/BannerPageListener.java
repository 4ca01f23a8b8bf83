/*
 * Forwards a tap on a banner page to the adapter's listener, passing the banner item at the tapped
 * position. Nothing happens while no listener is set.
 */
package news.tvb.hk.news;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;

final class BannerPageListener implements OnItemClickListener {
    final BannerBindAction bindAction;

    BannerPageListener(BannerBindAction bindAction) {
        this.bindAction = bindAction;
    }

    @Override
    public final void onItemClick(int position) {
        if (this.bindAction.adapter.listener != null) {
            this.bindAction.adapter.listener.onItemClick(this.bindAction.adapter.slidersItem.get(position));
        }

    }
}
