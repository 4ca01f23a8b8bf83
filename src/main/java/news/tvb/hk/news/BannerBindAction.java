/*
 * Sizes and fills the banner row once the mapping step started in the adapter's bind has run. It
 * runs on the main thread and hands the adapter's banner items to the carousel widget, together
 * with a page creator, a page-change listener, a click listener and a centred indicator.
 */
package news.tvb.hk.news;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;

import java.util.List;

import rx.functions.Action1;

final class BannerBindAction implements Action1 {
    final NewsListAdapter adapter;
    final RecyclerView.ViewHolder holder;

    BannerBindAction(NewsListAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * A null result skips all sizing and paging work.
     */
    public final void call(Object result) {
        List list = (List) result;
        if (list != null) {
            // The height keeps a 240:135 ratio to the screen width with integer division; for
            // example, a width of 1080 gives 1080*135/240 = 607.
            int width = ScreenUtils.getScreenWidth(this.adapter.inflater.getContext());
            int height = width * 135 / 240;
            ((BannerViewHolder) this.holder).banner.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
            if (adapter.slidersItem != null) {
                ((BannerViewHolder) this.holder).banner.setPages(new BannerHolderCreator(this), this.adapter.slidersItem).setOnPageChangeListener(new BannerPageListener2(this)).setOnItemClickListener(new BannerPageListener(this)).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).notifyDataSetChanged();
            }

            // Only several banner items get the indicator and turn automatically.
            if (this.adapter.slidersItem != null) {
                // With a single banner item, looping is turned off and no indicator or timer is
                // set up, so the one page stays still.
                if (this.adapter.slidersItem.size() > 1) {
                    ((BannerViewHolder) this.holder).banner.setPageIndicator(new int[]{R.drawable.idicator_black, R.drawable.idicator_white});
                    // Checking isTurning keeps a rebind of the same holder from starting the 5000
                    // ms timer again.
                    if (!((BannerViewHolder) this.holder).banner.isTurning()) {
                        ((BannerViewHolder) this.holder).banner.startTurning(5000L);
                    }

                    ((BannerViewHolder) this.holder).banner.setCanLoop(true);
                } else {
                    ((BannerViewHolder) this.holder).banner.setCanLoop(false);
                }
            }
        }

    }
}
