/*
 * Shows the unfinished downloads as a list that can pause, resume, select and delete them through
 * DownloadManager. loadDownloads pulls medias and their unfinished beans from the manager into the
 * flat beans list that DownloadAdapter draws, and the helper classes in this package read and
 * write the fragment's package-private fields directly. Row clicks and the buttons change
 * selectedUrlIds or call the manager, then notifyDataSetChanged redraws. Manager events reach
 * DownloadEventHandler between onResume and onStop, and a delete finishes in DeleteCallback.
 */
package com.base.download.ui;

import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.download.util.DlBean;
import com.base.download.util.DlListener;
import com.base.download.util.DlMedia;
import com.base.download.util.DownloadManager;
import com.base.util.ToastUtil;
import com.cydara.anywhere.otto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadedFragment extends Fragment implements View.OnClickListener {
    static final String TAG = "i";
    long lastClickTime;
    private View contentView = null;
    private ListView listView = null;
    Button selectAllButton, deleteButton;
    private TextView pauseAllText = null;
    private TextView startAllText = null;
    /**
     * urlIds of the checked rows; cleared by each setEditMode call.
     */
    List<String> selectedUrlIds = new ArrayList<String>();
    /**
     * Medias from the last loadDownloads; pauseBean, startBean and delete find a bean's media here
     * by mediaId.
     */
    List<DlMedia> medias = new ArrayList<DlMedia>();
    private LinearLayout noDataLayout = null;
    private Map<String, List<DlBean>> mediaBeans = new HashMap<String, List<DlBean>>();
    /**
     * Flat list of unfinished beans in media order, one per row, so positions match ListView
     * positions.
     */
    List<DlBean> beans = new ArrayList<DlBean>();
    public boolean editMode = false;
    /**
     * urlIds handed to a pending delete; DeleteCallback.onFinish consumes and clears them.
     */
    List<String> deletedUrlIds = new ArrayList<String>();
    private TextView noDataTitle = null;
    private TextView noDataHint = null;
    private LinearLayout pauseStartLayout = null;
    private ServiceConnection serviceConnection = null;
    int storageStatus = -1; // set to 2 when storage is full
    private LinearLayout editLayout = null;
    DownloadTabCallback listener;
    /**
     * Created with the fragment, so it exists before onCreateView attaches it to the list.
     */
    BaseAdapter adapter = new DownloadAdapter(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused while contentView is kept; onDestroyView clears it so
        // the next call rebuilds and rebinds everything.
        if (contentView == null) {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.download_fragment_already_down, null);
            selectAllButton = (Button) contentView.findViewById(R.id.all_btn);
            deleteButton = (Button) contentView.findViewById(R.id.delete);
            editLayout = (LinearLayout) contentView.findViewById(R.id.edit_content);
            deleteButton.setOnClickListener(this);
            selectAllButton.setOnClickListener(this);
            listView = (ListView) contentView.findViewById(R.id.down_complete_list);
            noDataLayout = (LinearLayout) contentView.findViewById(R.id.download_nodata);
            pauseStartLayout = (LinearLayout) contentView.findViewById(R.id.download_pause_and_start);
            noDataTitle = (TextView) contentView.findViewById(R.id.text1);
            noDataHint = (TextView) contentView.findViewById(R.id.text2);
            noDataTitle.setText(getString(R.string.download_nodata3));
            noDataHint.setText(getString(R.string.download_nodata4));
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new DownloadItemClickListener(this));
            pauseAllText = (TextView) contentView.findViewById(R.id.select_all_pause);
            pauseAllText.setOnClickListener(this);
            startAllText = (TextView) contentView.findViewById(R.id.select_all_start);
            startAllText.setOnClickListener(this);
            // setEditMode needs pauseStartLayout and selectAllButton, so it must come after the
            // lookups above.
            setEditMode(editMode);
            loadDownloads();

        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        contentView = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        loadDownloads();
        // Events are heard only between onResume and onStop; the list is reloaded first so the
        // redraw below reflects changes made while stopped.
        DownloadManager.getInstance().addListener(eventListener);
        adapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public void onStop() {
        DownloadManager.getInstance().removeListener(eventListener);
        super.onStop();
    }

    /**
     * Builds the one-bean request pauseMedia takes: a map from the bean's mediaId to a list
     * holding just that bean, plus the medias whose id matches; the local beans shadows the field.
     */
    void pauseBean(DlBean bean) {
        Log.i(TAG, "pause dlbean");
        List<DlMedia> list = new ArrayList<DlMedia>();
        Map<String, List<DlBean>> map = new HashMap<String, List<DlBean>>();
        List<DlBean> beans = new ArrayList<DlBean>();
        beans.add(bean);
        map.put(bean.mediaId, beans);
        for (int i = 0; i < medias.size(); i++) {
            if (medias.get(i).id.equals(bean.mediaId))
                list.add(medias.get(i));
        }
        DownloadManager.getInstance().pauseMedia(list, map);
    }

    /**
     * Same request shape as pauseBean, passed to startMedia.
     */
    final void startBean(DlBean bean) {
        List<DlMedia> list = new ArrayList<DlMedia>();
        Map<String, List<DlBean>> map = new HashMap<String, List<DlBean>>();
        List<DlBean> beans = new ArrayList<DlBean>();
        beans.add(bean);
        map.put(bean.mediaId, beans);
        for (int i = 0; i < medias.size(); i++) {
            if (medias.get(i).id.equals(bean.mediaId))
                list.add(medias.get(i));
        }
        DownloadManager.getInstance().startMedia(list, map);
    }

    /**
     * Replaces medias with the manager's medias that have unfinished beans and rebuilds beans from
     * each media's unfinished beans, skipping medias with none. The old lists are cleared only
     * when medias was non-empty. With downloads present it uses editLayout and noDataLayout
     * without checks, so that path needs onCreateView to have bound them.
     */
    final void loadDownloads() {
        if (medias != null && medias.size() > 0) {
            medias.clear();
            beans.clear();
        }
        medias = DownloadManager.getInstance().getMediasWithUnfinishedBeans();
        if (medias != null && medias.size() > 0) {
            editLayout.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            for (int i = 0; i < medias.size(); i++) {
                DlMedia media = medias.get(i);
                List<DlBean> list = DownloadManager.getInstance().getUnfinishedBeans(media);
                if (list.size() > 0) {
                    mediaBeans.put(media.id, list);
                    for (int j = 0; j < list.size(); j++) {
                        DlBean bean = list.get(j);
                        beans.add(bean);
                    }
                }
            }
        } else {
            // The null checks allow this to run before the views are bound; the non-empty branch
            // hides noDataLayout again.
            if (noDataLayout != null) {
                noDataLayout.setVisibility(View.VISIBLE);
            }
            if (editLayout != null) {
                editLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Entry for the hosting screen: reload from the manager, then redraw.
     */
    public final void refreshView() {
        loadDownloads();
        adapter.notifyDataSetChanged();
    }

    /**
     * Uses selectAllButton's visibility as the current mode: hidden means edit mode is off, so the
     * call turns it on and labels editButton with the cancel string; otherwise it turns it off and
     * restores the edit label.
     */
    public final void toggleEditMode(TextView editButton) {
        int str;
        if (selectAllButton.getVisibility() == View.GONE) {
            setEditMode(true);// 打开编辑开关
            selectAllButton.setVisibility(View.VISIBLE);// 全选
            deleteButton.setVisibility(View.VISIBLE);// 删除
            str = R.string.cancel;
        } else {
            setEditMode(false);
            selectAllButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            str = R.string.edit;
        }
        editButton.setText(getString(str));

    }

    public final void setListener(DownloadTabCallback callback) {
        this.listener = callback;
    }

    /**
     * Sets the flag read by the adapter and row clicks, drops any selection, hides the pause/start
     * bar in edit mode and shows it otherwise, resets the select-all label and redraws.
     */
    public final void setEditMode(Boolean editMode) {
        this.editMode = editMode;
        selectedUrlIds.clear();
        (editMode ? pauseStartLayout: pauseStartLayout).setVisibility(editMode ? View.GONE: View.VISIBLE);
        selectAllButton.setText(getString(R.string.download_selected_all));
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.delete:
            // Deleting with nothing selected only shows a notice.
            if (selectedUrlIds.size() <= 0) {
                ToastUtil.getInstance().showToast(getString(R.string.delete_notice), 1);
                return;
            }
            List<DlMedia> list = new ArrayList<DlMedia>();
            List<DlBean> dlbeans = new ArrayList<DlBean>();
            Map<String, List<DlBean>> map = new HashMap<String, List<DlBean>>();
            // Collects the beans whose urlId is selected and records each id in deletedUrlIds for
            // DeleteCallback to drop from the selection later.
            for (int i = 0; i < beans.size(); i++) {
                for (int j = 0; j < selectedUrlIds.size(); j++) {
                    if (beans.get(i).urlId.equals(selectedUrlIds.get(j))) {
                        dlbeans.add(beans.get(i));
                        deletedUrlIds.add(selectedUrlIds.get(j));
                    }
                }
            }

            // Builds the media list without duplicates; every media key maps to the one shared
            // dlbeans list, so with bean a of media M1 and bean b of M2 selected, the map is {M1:
            // [a, b], M2: [a, b]}.
            for (int i = 0; i < medias.size(); i++) {
                for (int j = 0; j < dlbeans.size(); j++) {
                    if (medias.get(i).id.equals(dlbeans.get(j).mediaId)) {
                        DlMedia media = medias.get(i);
                        if (!list.contains(media)) {
                            list.add(media);
                        }
                        if (!map.containsKey(dlbeans.get(j).mediaId)) {
                            map.put(dlbeans.get(j).mediaId, dlbeans);
                        }
                    }
                }
            }
            DownloadManager.getInstance().deleteMedia(list, map, deleteCallback);
            // The tab refresh is requested right after deleteMedia returns; the list itself is
            // reloaded in DeleteCallback.onFinish.
            listener.refresh();
            break;
        case R.id.select_all_pause:
            // Pause all issues one pauseMedia request per bean.
            for (int i = 0; i < beans.size(); i++) {
                pauseBean(beans.get(i));
            }
            adapter.notifyDataSetChanged();
            break;
        case R.id.select_all_start:
            for (int i = 0; i < beans.size(); i++) {
                startBean(beans.get(i));
            }
            adapter.notifyDataSetChanged();
            break;
        case R.id.all_btn:// 全选
            // Acts as a toggle: with 3 beans, 3 selected clears the selection, and any other count
            // selects all 3.
            if (selectedUrlIds.size() == beans.size()) {
                selectedUrlIds.clear();
                adapter.notifyDataSetChanged();
                selectAllButton.setText(getString(R.string.download_selected_all));
            } else {
                selectedUrlIds.clear();
                for (int i = 0; i < beans.size(); i++) {
                    selectedUrlIds.add(beans.get(i).urlId);
                }
                adapter.notifyDataSetChanged();
                selectAllButton.setText(getString(R.string.download_selected_all_cancal));
            }
            break;
        default:
            break;
        }
    }

    /**
     * Receives the end of deleteMedia requests made by the delete button.
     */
    private com.base.download.util.DeleteCallback deleteCallback = new DeleteCallback(this);

    /**
     * Registered with DownloadManager in onResume and also called directly by
     * DownloadItemClickListener to redraw after a tap.
     */
    DlListener eventListener = new DownloadEventHandler(this);
}
