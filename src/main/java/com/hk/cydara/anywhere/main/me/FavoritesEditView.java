/*
 * Favorites screen built on MeBaseView. It binds a ListView to a MediaListAdapter and keeps three
 * lists, items, checkedStates and selectedIds, which FavoritesClickListener edits directly. The
 * select-all, delete and edit controls share one listener and are told apart by the Integer tags
 * 3, 4 and 5. While edit mode is off, choosing a product opens its detail screen; choosing a row
 * by media id toggles the checked flag at the matching index. setItems loads the data, and
 * updateEmptyState switches between the list and a no-content message.
 */
package com.hk.cydara.anywhere.main.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.cache.PlayRecord;
import com.hk.cydara.anywhere.main.MediaActionListener;
import com.hk.cydara.anywhere.main.MediaListAdapter;
import com.hk.cydara.anywhere.main.player.VodDetailActivity;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.util.LanguageManager;

import java.util.ArrayList;

public final class FavoritesEditView extends MeBaseView implements MediaActionListener {
    Context context4;
    private View rootView3;
    private View contentView;
    private Activity activity;
    private ListView listView;
    CheckBox selectAllBox;
    Button deleteButton;
    CheckBox editBox;
    private RelativeLayout editBar;
    private LinearLayout listContainer;
    private TextView emptyText;
    private LinearLayout emptyContainer;
    ArrayList<PlayRecord> items;
    /**
     * One flag per entry in items, at the same index; the select-all and delete paths rely on this
     * alignment.
     */
    ArrayList<Boolean> checkedStates;
    /**
     * Media ids gathered by the delete path for the rows being removed.
     */
    ArrayList<String> selectedIds;
    MediaListAdapter adapter;
    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * tagged controls are wired below.
     */
    private View.OnClickListener editClickListener = new FavoritesClickListener(this);

    public FavoritesEditView(Context context, View rootView) {
        super(context, rootView, null);
        this.context4 = context;
        this.rootView3 = rootView;
        this.contentView = null;
        this.activity = (Activity)context;
        this.items = new ArrayList();
        this.checkedStates = new ArrayList();
        this.selectedIds = new ArrayList();

        for(int i = 0; i < this.items.size(); ++i) {
            this.checkedStates.add(Boolean.valueOf(false));
        }

        this.listView = (ListView)this.rootView3.findViewById(R.id.lvMe);
        this.setupBackButton();
        this.selectAllBox = (CheckBox)this.rootView3.findViewById(R.id.check_all);
        // The tag values 3, 4 and 5 select the branch in FavoritesClickListener.onClick.
        this.selectAllBox.setTag(Integer.valueOf(3));
        this.selectAllBox.setOnClickListener(this.editClickListener);
        // The delete control is looked up as a CheckBox, which is a Button subclass, so it fits
        // the Button field.
        this.deleteButton = (CheckBox)this.rootView3.findViewById(R.id.btn_delete);
        this.deleteButton.setTag(Integer.valueOf(4));
        this.deleteButton.setOnClickListener(this.editClickListener);
        this.editBox = (CheckBox)this.rootView3.findViewById(R.id.cb_edit);
        this.editBox.setTag(Integer.valueOf(5));
        this.editBox.setOnClickListener(this.editClickListener);
        this.editBar = (RelativeLayout)this.rootView3.findViewById(R.id.edit_bar);
        this.listContainer = (LinearLayout)this.rootView3.findViewById(R.id.list_view_bg);
        this.emptyText = (TextView)this.rootView3.findViewById(R.id.no_content);
        this.emptyContainer = (LinearLayout)this.rootView3.findViewById(R.id.no_content_bg);
        this.adapter = new MediaListAdapter(this.activity);
        this.listView.setAdapter(this.adapter);
        this.adapter.setCheckedStates(this.checkedStates);
        // Registering this view as the callback lets the adapter report choices through
        // onProductSelected and onMediaIdSelected.
        this.adapter.setCallback(this);
    }

    /**
     * Any item shows the edit bar and the list; an empty list hides both and shows the no-content
     * message instead.
     */
    final void updateEmptyState(ArrayList<PlayRecord> items) {
        if(items.size() > 0) {
            this.editBar.setVisibility(View.VISIBLE);
            this.listContainer.setVisibility(View.VISIBLE);
            this.emptyText.setVisibility(View.GONE);
            this.emptyContainer.setVisibility(View.GONE);
        } else {
            this.editBar.setVisibility(View.GONE);
            this.listContainer.setVisibility(View.GONE);
            this.emptyText.setVisibility(View.VISIBLE);
            this.emptyContainer.setVisibility(View.VISIBLE);
            // applyLanguage is called before the string is read, so the text is fetched after that
            // setting has been applied.
            LanguageManager.getInstance().applyLanguage(this.context4);
            this.emptyText.setText(this.context4.getResources().getString(R.string.no_content_collect_log));
        }

    }

    @Override
    public final void onProductSelected(ProductBean bean) {
        // While edit mode is on, a tap does not open the detail screen.
        if(!this.editBox.isChecked()) {
            Intent intent = new Intent(this.context4, VodDetailActivity.class);
            Bundle bundle = new Bundle();
            // The product is handed to VodDetailActivity as a Serializable extra under the key
            // bean.
            bundle.putSerializable("bean", bean);
            intent.putExtras(bundle);
            this.activity.startActivity(intent);
        }

    }

    @Override
    public final void onMediaIdSelected(String mid) {
        for(int i = 0; i < this.items.size(); ++i) {
            if(items.get(i).product.mid == mid) {
                // Each row whose id matches has its flag inverted, so false becomes true and true
                // becomes false; several rows with the same id are all toggled.
                if(this.checkedStates.get(i).booleanValue()) {
                    this.checkedStates.set(i, Boolean.valueOf(false));
                } else {
                    this.checkedStates.set(i, Boolean.valueOf(true));
                }
            }
        }
        // The whole list is passed back so that the adapter redraws the checkboxes.
        adapter.setCheckedStates(this.checkedStates);
    }

    /**
     * A null list is stored, but nothing else changes, so the adapter and the layout stay as they
     * were.
     */
    public final void setItems(ArrayList<PlayRecord> items) {
        this.items = items;
        if(this.items != null) {
            for(int i = 0; i < this.items.size(); ++i) {
                // One false flag is appended per item; loading 4 records onto an empty
                // checkedStates gives [false, false, false, false].
                this.checkedStates.add(Boolean.valueOf(false));
            }
            this.adapter.setItems(items);
            this.adapter.setCheckedStates(this.checkedStates);
            this.updateEmptyState(items);

        }
    }
}
