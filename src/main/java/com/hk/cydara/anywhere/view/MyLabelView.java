/*
 * Draws titled groups of labels into a given LinearLayout, inflating one label_item row per
 * MyLabelBean, and passes the text of any tapped label to an OnItemClickListener. setData replaces
 * both the stored beans and the layout's children, then inflates rows for the new beans.
 * addItemData only appends to the stored list and adds no view.
 */
package com.hk.cydara.anywhere.view;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.base.MyLabelBean;

import java.util.ArrayList;
import java.util.List;

public class MyLabelView {

    private static final String TAG = "MyLabelView";
    private LinearLayout root;
    private Context mContext;
    /**
     * Holds this object's own list of beans; setData copies the caller's entries into it instead
     * of keeping the caller's list.
     */
    private List<MyLabelBean> labelBeenList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MyLabelView(Context mContext, LinearLayout root , OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.root = root;
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<MyLabelBean> labelBeanList) {
        // Clearing comes before the check, so null or empty input leaves the layout with no rows.
        labelBeenList.clear();
        root.removeAllViews();
        if (labelBeanList != null && labelBeanList.size() > 0) {
            labelBeenList.addAll(labelBeanList);
            loadView();
        }
    }

    public void addItemData(MyLabelBean myLabelBean) {
        if (myLabelBean != null) {
            labelBeenList.add(myLabelBean);
        }
    }

    private void loadView() {
        View view;
        for (MyLabelBean myLabelBean : labelBeenList) {
            // The row is inflated with a null parent, so layout parameters on label_item's root
            // element are not applied when it is added.
            view = LayoutInflater.from(mContext).inflate(R.layout.label_item, null);
            view.findViewById(R.id.root);
            TextView titleTv = (TextView) view.findViewById(com.joker.api.R.id.title);
            LabelsView labelsView = (LabelsView) view.findViewById(R.id.label_view);
            titleTv.setText(myLabelBean.getTitle());
            labelsView.setLabels(myLabelBean.getLabelList());
            labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(View label, String labelText, int position) {
                    Log.i(TAG, "labelText "+labelText);
                    // The listener may be null, in which case a tap is only logged.
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClicked(labelText);
                    }
                }
            });

            // Rows are added in list order, below any views already in root.
            root.addView(view);
        }
    }

    public interface OnItemClickListener{
        void onItemClicked(String label);
    }
}
