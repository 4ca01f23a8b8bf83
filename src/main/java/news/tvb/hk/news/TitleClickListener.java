/*
 * Stops any running scroll of the news list when the title is tapped, but only while the fragment
 * manager finds no detail fragment under its tag.
 */
package news.tvb.hk.news;

import android.view.View;

import news.utils.BaseFragment;
import news.utils.UtilFragment;

final class TitleClickListener implements View.OnClickListener {
    final MainActivity activity;

    TitleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        BaseFragment fragment = (BaseFragment) UtilFragment.getFramnet(activity.getSupportFragmentManager(), NewsContentFragment.class.getSimpleName());
        if (fragment == null && this.activity.recyclerView != null) {
            this.activity.recyclerView.stopScroll();
        }

    }
}
