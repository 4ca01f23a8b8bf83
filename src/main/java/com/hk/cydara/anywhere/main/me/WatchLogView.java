/*
 * Watch history panel that lists played records, opens a record's detail page on tap, and has an
 * edit mode in which rows are checked and deleted. watchLogs and checkedStates are parallel lists:
 * entry i of checkedStates is the check mark of record i, and the adapter receives both. The edit
 * toggle, the select-all box and the delete button all route through one ListEditClickListener.
 * While the edit toggle is checked, product taps are ignored and onMediaIdSelected toggles marks.
 * deleteSelected removes checked records from the database and from both lists, and
 * updateVisibility switches between the list and a no-content message.
 */
package com.hk.cydara.anywhere.main.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.cache.PlayRecord;
import com.base.util.GetDbDataUtil;
import com.hk.cydara.anywhere.main.MediaActionListener;
import com.hk.cydara.anywhere.main.MediaListAdapter;
import com.hk.cydara.anywhere.main.player.VodDetailActivity;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.util.LanguageManager;

import java.util.ArrayList;

public final class WatchLogView extends MeBaseView implements MediaActionListener {
    private View rootView;

    private ListView listView;

    private RelativeLayout editBar;

    CheckBox checkAllBox;

    Button deleteButton;

    CheckBox editCheckBox;
    private LinearLayout listBg;

    private TextView noContentText;

    private LinearLayout noContentBg;

    MediaListAdapter watchLogAdapter;

    ArrayList<PlayRecord> watchLogs;

    /**
     * Kept the same length and order as watchLogs and handed to the adapter after each change.
     */
    ArrayList<Boolean> checkedStates;

    /**
     * Filled by deleteSelected with the mids of checked records.
     */
    ArrayList<String> selectedMids;

    private View.OnClickListener checkListener = new ListEditClickListener(this);
    private View emptyView;
    private Activity activity;
    Context context;

    public WatchLogView(Context context, View view) {
        super(context, view, null);
        this.context = context;
        this.rootView = view;
        this.emptyView = null;
        this.activity = (Activity) context;
        this.watchLogs = new ArrayList();
        this.checkedStates = new ArrayList();
        this.selectedMids = new ArrayList();
        int i = 0;
        while (i < this.watchLogs.size()) {
            this.checkedStates.add(Boolean.FALSE);
            i++;
        }
        this.listView = (ListView) this.rootView.findViewById(R.id.lvMe);
        this.setupBackButton();
        this.checkAllBox = (CheckBox) this.rootView.findViewById(R.id.check_all);
        // The three controls share checkListener and differ only by their tags 3, 4 and 5.
        this.checkAllBox.setTag(Integer.valueOf(3));
        this.checkAllBox.setOnClickListener(checkListener);
        this.deleteButton = (CheckBox) this.rootView.findViewById(R.id.btn_delete);
        this.deleteButton.setTag(Integer.valueOf(4));
        this.deleteButton.setOnClickListener(checkListener);
        this.editCheckBox = (CheckBox) this.rootView.findViewById(R.id.cb_edit);
        this.editCheckBox.setTag(Integer.valueOf(5));
        this.editCheckBox.setOnClickListener(checkListener);
        this.editBar = (RelativeLayout) this.rootView.findViewById(R.id.edit_bar);
        this.listBg = (LinearLayout) this.rootView.findViewById(R.id.list_view_bg);
        this.noContentText = (TextView) this.rootView.findViewById(R.id.no_content);
        this.noContentBg = (LinearLayout) this.rootView.findViewById(R.id.no_content_bg);
        this.watchLogAdapter = new MediaListAdapter(this.activity);
        this.listView.setAdapter(this.watchLogAdapter);
        this.watchLogAdapter.setCheckedStates(this.checkedStates);
        this.watchLogAdapter.setCallback(this);
    }

    @Override
    public final void onProductSelected(ProductBean beans) {
        // In edit mode a tap on a product does not open its details.
        if (this.editCheckBox.isChecked()) {
            return;
        }
        Log.e("WatchLogView", "itemClickPlayListener: Title= ");
        Intent intent = new Intent(this.context, VodDetailActivity.class);
        Bundle bundle = new Bundle();
        // The product travels as a Serializable under the bean key.
        bundle.putSerializable("bean", beans);
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }

    @Override
    public final void onMediaIdSelected(String mid) {
        // Flips the mark of each record whose product mid matches, then hands the list back to the
        // adapter. Example: states [false, true] with a mid matching record 1 become [false,
        // false].
        int i = 0;
        while (i < this.watchLogs.size()) {
            if (this.watchLogs.get(i).product.mid == mid) {
                ArrayList arrayList = this.checkedStates;
                Boolean bl = (Boolean) arrayList.get(i);
                if (bl.booleanValue()) {
                    arrayList = this.checkedStates;
                    bl = Boolean.FALSE;
                    arrayList.set(i, bl);
                } else {
                    arrayList = this.checkedStates;
                    bl = Boolean.TRUE;
                    arrayList.set(i, bl);
                }
            }
            ++i;
        }
        this.watchLogAdapter.setCheckedStates(this.checkedStates);
    }

    final void updateVisibility(ArrayList<PlayRecord> wl) {
        // Values 0 and 8 are View.VISIBLE and View.GONE. A non-empty list shows the edit bar and
        // the list; an empty one shows only the no-content views. wl must not be null.
        if (wl.size() > 0) {
            this.editBar.setVisibility(0);
            this.listBg.setVisibility(0);
            this.noContentText.setVisibility(8);
            this.noContentBg.setVisibility(8);
        } else {
            this.editBar.setVisibility(8);
            this.listBg.setVisibility(8);
            this.noContentText.setVisibility(0);
            this.noContentBg.setVisibility(0);
            // The language is refreshed before the string is read, so the message appears in the
            // current app language.
            LanguageManager.getInstance().updateLanguage(this.context);
            this.noContentText.setText(this.context.getResources().getString(R.string.no_content_watch_log));
        }
    }

    // Deletes every checked record from storage, then drops it and its check state from the lists.
    static void deleteSelected(WatchLogView view) {
        // i is used only by the last pass, over checkedStates.
        int i = 0;
        // Pass 1 collects the mids of checked rows; index j of checkedStates is taken to be record
        // j, so both lists must share order.
        for (int j = 0; j < view.checkedStates.size(); j++) {
            if (view.checkedStates.get(j).booleanValue()) {
                view.selectedMids.add(view.watchLogs.get(j).product.mid);
            }
        }
        // Pass 2 deletes each matching record from the database and nulls its slot instead of
        // removing it, so indices stay valid while the loops run.
        for (int j = 0; j < view.selectedMids.size(); j++) {
            for (int k = 0; k < view.watchLogs.size(); k++) {
                if (view.watchLogs.get(k) != null && view.selectedMids.get(j) == view.watchLogs.get(k).product.mid) {
                    GetDbDataUtil.deletePlayItem(view.context, view.watchLogs.get(k).product);
                    view.watchLogs.set(k, null);
                }
            }
        }
        // Pass 3 drops the null slots; after a removal, j steps back so the element that shifted
        // into slot j is examined too. Example: [A, null, null, D] becomes [A, D].
        for (int j = 0; j < view.watchLogs.size(); j++) {
            if (view.watchLogs.get(j) == null) {
                view.watchLogs.remove(j);
                j--;
            }
        }
        // Pass 4 drops checked states the same way, keeping checkedStates aligned with the
        // compacted watchLogs. Example: records [A, B, C] with states [false, true, true] end as
        // [A] and [false].
        for (; i < view.checkedStates.size(); i++) {
            if (view.checkedStates.get(i).booleanValue()) {
                view.checkedStates.remove(i);
                i--;
            }
        }
    }

    public final void setWatchLogs(ArrayList<PlayRecord> watchLogs) {
        // The field is replaced even when the argument is null; in that case the adapter and views
        // stay as they were.
        this.watchLogs = watchLogs;
        if (watchLogs != null) {
            // Appends one unchecked state per record, so the lists match in length when
            // checkedStates starts empty.
            int i = 0;
            while (i < this.watchLogs.size()) {
                this.checkedStates.add(Boolean.FALSE);
                ++i;
            }
            this.watchLogAdapter.setItems(this.watchLogs);
            this.updateVisibility(this.watchLogs);
            this.watchLogAdapter.setCheckedStates(this.checkedStates);
        }
    }
}
