/*
 * Handles the title bar's back button. Outside the tablet layout, when the detail covers the list,
 * it posts the event that brings the list back; otherwise it closes the activity.
 */
package news.tvb.hk.news;

import android.view.View;

import com.cydara.v3.sdk.parameter.ParameterManager;

import org.greenrobot.eventbus.EventBus;

final class BackClickListener implements View.OnClickListener {
    final MainActivity activity;

    BackClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // detailHidden is set only by showDetail in the single-pane case. Clearing it here means a
        // second press finishes the activity.
        if ((!ParameterManager.isTablet || ParameterManager.enabledFlag) && activity.detailHidden) {
            activity.detailHidden = false;
            EventBus.getDefault().post(new ShowListEvent());
        } else {
            this.activity.finish();
        }

    }
}
