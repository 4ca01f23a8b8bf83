/*
 * Shows finished downloads as a list of media and, after a media with several episodes is tapped,
 * as a list of its episodes, with an edit mode for multi-select and deletion. reloadData pulls
 * media and their finished beans from DownloadManager into mediaList and beansByMediaId. The
 * adapters, click listeners and DeleteCallback2 read and change these through package-private
 * fields. They also share the mode flags editMode and seriesMode and the two selection lists.
 * onCreateView must bind the views before reloadData or exitEditMode run.
 */
package com.base.download.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.download.util.DeleteCallback;
import com.base.download.util.DlBean;
import com.base.download.util.DlMedia;
import com.base.download.util.DownloadManager;
import com.base.util.LoadingDialog;
import com.base.util.ToastUtil;
import com.cydara.anywhere.otto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"NullableProblems", "NullableProblems", "NullableProblems", "NullableProblems"})
public class AlreadyDownloadFragment extends Fragment implements View.OnClickListener {


    static final String TAG = "o";
    private View rootView = null;
    ListView mediaListView = null;
    private LinearLayout noDataLayout = null;



    // Ids of media ticked in edit mode on the media list. Its size is compared with mediaList to
    // pick the select-all label.
    List<String> selectedMediaIds = new ArrayList<String>();
    // Replaced wholesale by reloadData; MediaListAdapter.getCount reads its size.
    List<DlMedia> mediaList = new ArrayList<DlMedia>();
    // True while rows show selection markers; a tap then toggles selection instead of opening a
    // player or the episode list.
    boolean editMode = false;
    //HashMap: key:media id ; value:sub episode list
    Map<String, List<DlBean>> beansByMediaId = new HashMap<String, List<DlBean>>();


    LoadingDialog loadingDialog = null;
    // Ids matched during a delete request; DeleteCallback2.onFinish strips them from
    // selectedMediaIds and then empties this list.
    List<String> pendingDeleteIds = new ArrayList<String>();
    Button selectAllButton;
    Button deleteButton;


    private TextView emptyTitleView = null;
    private TextView emptyHintView = null;

    // Set by MediaItemClickListener before the episode list gets its adapter; BeanListAdapter and
    // BeanItemClickListener index into it by position.
    List<DlBean> currentBeans = null;  //current selected DlMedia`s all DlBean
    String currentTitle  = null;
    DownloadTabCallback listener = null;
    // True while the episode list replaces the media list; decides which selection list, adapter
    // and delete branch are used.
    boolean seriesMode = false;
    DlMedia currentMedia = null;





    private LinearLayout editLayout = null;
      ListView seriesListView = null;
      // urlIds of episodes ticked in the episode list; cleared when another media is opened or
      // edit mode is toggled there.
      List<String> selectedBeanUrlIds = new ArrayList<String>();



    // Rebuilds the media list and the per-media bean map, then switches between the empty-state
    // layout and the edit bar. Clearing the map first keeps entries of deleted media from
    // lingering.
    final void reloadData() {
        this.beansByMediaId.clear();
        this.mediaList = DownloadManager.getInstance().getMediasWithFinishedBeans();

        if((this.mediaList != null) && (this.mediaList.size() > 0)) {
            this.noDataLayout.setVisibility(View.GONE);
            this.editLayout.setVisibility(View.VISIBLE);

            for (int i = 0; i < this.mediaList.size(); ++i) {
                DlMedia currentMedia = this.mediaList.get(i);
                List<DlBean> list = DownloadManager.getInstance().getFinishedBeans(currentMedia);

                if(list.size() > 0) {
                    this.beansByMediaId.put(currentMedia.id, list);
                }
            }
        } else {
            this.noDataLayout.setVisibility(View.VISIBLE);
            this.editLayout.setVisibility(View.GONE);
            // Passes the default title string and false; MediaItemClickListener makes the same
            // call with the media title and true on opening an episode list.
            if(listener != null) {  //update相关标题
                listener.onCashChanged(getString(R.string.mycash), false);
            }
        }


        if(mediaAdapter != null){
            mediaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * show media list
     */
    public final void showMediaList() {
        // Skips work once the host activity is gone, since reloadData may call getString.
        if(getActivity() == null || getActivity().isFinishing()){
            return;
        }
        reloadData();
        this.mediaListView.setVisibility(View.VISIBLE);
        this.seriesListView.setVisibility(View.GONE);
        // Puts the media adapter back on the list view, which also redraws it from the reloaded
        // data.
        this.mediaListView.setAdapter(mediaAdapter);
    }


    // The select-all button's visibility stands for the current state. Hidden means not editing,
    // so editing starts and the label becomes cancel. Visible means editing ends and the label
    // returns to edit. Returns early if the views are not bound yet.
    public final void toggleEdit(TextView textView) {
        if(selectAllButton == null){
            return;
        }

        int txtSrc = R.string.cancel; //标题

        if(selectAllButton.getVisibility() == View.GONE) {

            setEditMode(true);
            selectAllButton.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);

        } else {
            setEditMode(false);
            selectAllButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            txtSrc = R.string.edit;
        }
        textView.setText(getString(txtSrc));
        // Episode ticks do not survive a toggle; media ticks are cleared inside setEditMode.
        if(seriesMode) {
            selectedBeanUrlIds.clear();
        }
    }

    public final void setListener(DownloadTabCallback callback) {
        this.listener = callback;
    }

    // Clearing media ticks and reloading on each switch means a mode change never carries old
    // ticks. Only the adapter of the visible list is refreshed.
    public final void setEditMode(boolean mode) {

        editMode = mode;
        selectedMediaIds.clear();
        reloadData();
        if(seriesMode){
            seriesAdapter.notifyDataSetChanged();
        }else{
            mediaAdapter.notifyDataSetChanged();
        }
    }

    // Leaves both edit mode and the episode list and returns to a freshly loaded media list.
    public final void exitEditMode() {
        setEditMode(false);
        selectAllButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
        seriesMode = false;
        selectedMediaIds.clear();
        reloadData();
        mediaListView.setVisibility(View.VISIBLE);
        seriesListView.setVisibility(View.GONE);
        mediaListView.setAdapter(mediaAdapter);
    }



     // Created with the fragment and shared by the list view, reloadData and the listeners, so
     // notifying it redraws the media list.
     BaseAdapter mediaAdapter = new MediaListAdapter(this);


     BaseAdapter seriesAdapter = new BeanListAdapter(this);

    /** 删除对象 */
     private DeleteCallback deleteCallback = new DeleteCallback2(this);

    @Override
    public void onClick(View view) {
        // Select-all works as a toggle. If every row of the visible list is ticked, all ticks are
        // cleared; otherwise every id is added. For example, with 3 media and 3 selected, the next
        // press clears them and restores the select-all label.
        if(view.getId() == R.id.all_btn) { //点下按钮
            if(seriesMode) {
                if(selectedBeanUrlIds.size() == currentBeans.size()) {
                    selectedBeanUrlIds.clear();
                    seriesAdapter.notifyDataSetChanged();
                    selectAllButton.setText(getString(R.string.download_selected_all));
                } else {
                    selectedBeanUrlIds.clear();


                    for(int i = 0; i < currentBeans.size(); ++i) {
                        selectedBeanUrlIds.add(currentBeans.get(i).urlId);
                    }
                    seriesAdapter.notifyDataSetChanged();
                    selectAllButton.setText(getString(R.string.download_selected_all_cancal));
                }
            } else {
                if(selectedMediaIds.size() == mediaList.size()) {
                    selectedMediaIds.clear();
                    mediaAdapter.notifyDataSetChanged();
                    selectAllButton.setText(getString(R.string.download_selected_all));
                } else {
                    selectedMediaIds.clear();


                    for(int i = 0; i < mediaList.size(); ++i) {
                        selectedMediaIds.add(mediaList.get(i).id);
                    }
                    mediaAdapter.notifyDataSetChanged();
                    selectAllButton.setText(getString(R.string.download_selected_all_cancal));
                }
            }



        } else if(view.getId() == R.id.delete) { //下方删除按钮
            // The dialog is created once and reused. It is only configured here;
            // DeleteCallback2.onProgress shows it.
            if(loadingDialog == null) {
                loadingDialog = LoadingDialog.create(getActivity(), "", 0);
            }
            if((loadingDialog != null) && !loadingDialog.isShowing()){
                loadingDialog.setOverlayColor(Color.argb(0, 0, 0, 0));
                loadingDialog.setMessage(getString(R.string.download_deleteing));
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            if(seriesMode) {
                // With nothing ticked, a notice toast appears and no delete request is sent.
                if(selectedBeanUrlIds.size() <= 0) {
                    ToastUtil.getInstance().showToast(getString(R.string.delete_notice), Toast.LENGTH_LONG);
                    loadingDialog.dismiss();
                    return;
                }
                // Episode deletion targets only the open media. The map holds just the ticked
                // episodes under that media's id.
                List<DlMedia> medias = new ArrayList<DlMedia>();
                List<DlBean> beans = new ArrayList<DlBean>();
                medias.add(currentMedia); //得到当前的media

                for(int i = 0; i < currentBeans.size(); ++i) {
                    for(int j = 0; j < selectedBeanUrlIds.size(); ++j) {
                        if(currentBeans.get(i).urlId.equals(selectedBeanUrlIds.get(j))) {
                            pendingDeleteIds.add(selectedBeanUrlIds.get(j));
                            beans.add(currentBeans.get(i));
                        }
                    }
                }

                Map<String, List<DlBean>> beansMap = new HashMap<String, List<DlBean>>();
                beansMap.put(currentMedia.id, beans); //key:media id ; value:sub episode list

                DownloadManager.getInstance().deleteMedia(medias, beansMap, deleteCallback);
            } else {
                if(selectedMediaIds.size() <= 0) {
                    ToastUtil.getInstance().showToast(getString(R.string.delete_notice), Toast.LENGTH_LONG);
                    loadingDialog.dismiss();
                    return;
                }
                List<DlMedia> medias = new ArrayList<DlMedia>();
                Map<String, List<DlBean>> beansMap = new HashMap<String, List<DlBean>>();

                // Whole-media deletion passes every finished bean stored for each ticked media.
                // Matching against mediaList keeps only ids still listed.
                for(int i = 0; i < mediaList.size(); ++i) {
                    for(int j = 0; j < selectedMediaIds.size(); ++j) {
                        if(mediaList.get(i).id.equals(selectedMediaIds.get(j))) {
                            pendingDeleteIds.add(selectedMediaIds.get(j));
                            medias.add(mediaList.get(i));
                            beansMap.put(selectedMediaIds.get(j), beansByMediaId.get(selectedMediaIds.get(j)));
                        }
                    }
                }

                DownloadManager.getInstance().deleteMedia(medias, beansMap, deleteCallback);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is inflated and wired once and reused on later calls until onDestroyView
        // drops it.
        if(this.rootView == null) {
            this.rootView = LayoutInflater.from(getActivity()).inflate(R.layout.download_fragment_already_down, null);
            this.mediaListView = (ListView)this.rootView.findViewById(R.id.down_complete_list);
            this.noDataLayout = (LinearLayout)this.rootView.findViewById(R.id.download_nodata);
            this.emptyTitleView = (TextView)this.rootView.findViewById(R.id.text1);
            this.emptyHintView = (TextView)this.rootView.findViewById(R.id.text2);
            this.selectAllButton = (Button)this.rootView.findViewById(R.id.all_btn);
            this.deleteButton = (Button)this.rootView.findViewById(R.id.delete);
            this.editLayout = (LinearLayout)this.rootView.findViewById(R.id.edit_content);
            this.seriesListView = (ListView)this.rootView.findViewById(R.id.down_complete_tvplay_list);
            this.deleteButton.setOnClickListener(this);
            this.selectAllButton.setOnClickListener(this);
            this.emptyTitleView.setText(getString(R.string.download_nodata1));
            this.emptyHintView.setText(getString(R.string.download_nodata2));
            this.mediaListView.setAdapter(this.mediaAdapter);
            this.mediaListView.setOnItemClickListener(new MediaItemClickListener(this));
            this.seriesListView.setOnItemClickListener(new BeanItemClickListener(this));
            // Loads data only after the views exist, since reloadData toggles noDataLayout and
            // editLayout.
            this.reloadData();
        }

        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Dropping the cached root makes the next onCreateView inflate and rebind fresh views.
        this.rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so the lists show DownloadManager's current state.
        reloadData();
    }
}
