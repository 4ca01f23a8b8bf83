/*
 * Wraps an inflated loading overlay with a round progress bar and a speed label. The caller adds
 * getView() to its layout, toggles it with show and hide, and feeds it progress fractions and byte
 * rates while loading.
 */
package com.hk.cydara.anywhere.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.base.inject.ViewId;
import com.base.inject.ViewUtils;
import com.base.util.RoundProgressBar;
import com.cydara.anywhere.otto.R;

import java.text.DecimalFormat;

/**
 * 描　　述：封装loading_view及其事件
 */

public final class LoadingView {
    @ViewId(viewId = R.id.round_progressbar)
    private RoundProgressBar progressBar = null;
    @ViewId(viewId = R.id.speed)
    private TextView speedText = null;

    private View rootView = null;

    public LoadingView(View contentView) {
        // Inflated with no parent, so the view stays detached until the caller attaches it;
        // injection must fill the annotated fields before progressBar is used.
        rootView = LayoutInflater.from(contentView.getContext()).inflate(R.layout.baseplayer_loading, null);
        ViewUtils.inject(this, rootView);
        progressBar.reset();
        hide();
    }

    public View getView() {
        return rootView;
    }

    /**
     * 显示播放进度模块
     *
     * @param percent 百分比 如传0.2则表示20%
     */
    public void setProgress(float percent) {
        // A fraction becomes a whole percent, truncated: 0.257 gives 25.
        progressBar.setProgress((int) (percent * 100));
    }

    public void setSpeed(long speed) {
        // Negative speeds hide the label. Otherwise the rate is shown per second in B below 1024,
        // in K below 1048576 (1024 × 1024) and in M above that, with two decimals for K and M: 500
        // gives 500B/s, 1536 gives 1.50K/s and 2097152 gives 2.00M/s.
        if (speed < 0) {
            speedText.setText("");
            speedText.setVisibility(View.GONE);
        } else {
            DecimalFormat format = new DecimalFormat("0.00");
            String speedValue;
            if (speed >= 1048576L) {
                speedValue = format.format(speed / 1048576.0) + "M";
            } else if (speed < 1024L) {
                speedValue = speed + "B";
            } else {
                speedValue = format.format(speed / 1024.0) + "K";
            }
            speedText.setText(new StringBuilder().append(speedValue).append("/s").toString());
            speedText.setVisibility(View.VISIBLE);
        }
    }

    public boolean isShowing() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }
}
