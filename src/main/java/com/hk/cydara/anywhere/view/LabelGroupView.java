/*
 * Builds one row per TagList group inside the given LinearLayout, each row inflated from
 * label_item and showing the group's name above its tags in a LabelsView. Each row's LabelsView
 * gets a LabelTextListener bound to this object, and that listener reads the listener field here
 * when it fires. Each setLabels call drops the previous rows and the stored copy before building
 * new ones.
 */
package com.hk.cydara.anywhere.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.base.TagList;

import java.util.ArrayList;
import java.util.List;

public final class LabelGroupView {
    /**
     * Package-private so LabelTextListener can read it when a label fires; may be null, which that
     * class checks for.
     */
    LabelSelectListener listener;
    private Context context;
    private LinearLayout container;
    private List<TagList> items = new ArrayList<>();

    public LabelGroupView(Context context, LinearLayout container, LabelSelectListener listener) {
        this.context = context;
        this.container = container;
        this.listener = listener;
    }

    public final void setLabels(List<TagList> tagList) {
        // Clearing comes before the size check, so a null or empty list leaves the container empty
        // rather than showing stale rows.
        this.items.clear();
        this.container.removeAllViews();
        if (tagList != null && tagList.size() > 0) {
            this.items.addAll(tagList);
            for (TagList tag: items) {
                View view = LayoutInflater.from(context).inflate(R.layout.label_item, null);
                view.findViewById(R.id.root);
                TextView title = view.findViewById(R.id.title);
                LabelsView labelView = view.findViewById(R.id.label_view);
                title.setText(tag.getName());
                labelView.a(tag.getTags());
                labelView.a(new LabelTextListener(this));
                container.addView(view);
            }
        }
    }
}
