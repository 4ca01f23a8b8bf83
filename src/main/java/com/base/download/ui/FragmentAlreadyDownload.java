/*
 * Shows finished downloads as a two-level list: the media list comes from DownloadManager's
 * finished medias, and tapping a media with more than one finished episode opens an episode list
 * for it. getFinishMedia rebuilds mAllMediaList and mDlBeanMaps (media id to finished DlBeans),
 * which both adapters read; it runs on first view creation, on each resume, on edit toggles and
 * after deletion. The host toggles edit mode through enterEditMode, and selections are media ids
 * in mSelects or episode urlIds in mTvPlaySelects, depending on mIsTvPlayState. Delete builds the
 * list and map that DownloadManager.deleteMedia takes, and deleteListener shows percent progress,
 * then reloads and leaves edit mode.
 */
package com.base.download.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.application.MyApplication;
import com.base.download.util.DeleteListener;
import com.base.download.util.DlBean;
import com.base.download.util.DlMedia;
import com.base.download.util.DownUtil;
import com.base.download.util.DownloadManager;
import com.base.util.DialogProgress;
import com.base.util.SWToast;
import com.bumptech.glide.Glide;
import com.hk.cydara.anywhere.main.player.SimplePlayerActivity;
import com.cydara.anywhere.otto.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports back to its host through CallBackListener: a title change when the episode list opens or
 * the data goes empty, and a space refresh after deletion.
 */
public class FragmentAlreadyDownload extends Fragment implements View.OnClickListener {

    private static final String TAG = FragmentAlreadyDownload.class.getSimpleName();

    // 根view
    private View mVRoot = null;
    // 已完成media列表
    private ListView mMediaList = null;
    // 已完成无数据界面
    private LinearLayout mFinishNodataView = null;
    // 已选中项目
    private List<String> mSelects = new ArrayList<String>();
    // 已完成media列表数据
    private List<DlMedia> mAllMediaList = new ArrayList<DlMedia>();
    // 正在编辑状态与否
    private boolean mEditing = false;
    /**
     * Keyed by DlMedia.id and rebuilt on every getFinishMedia call, so its entries always match
     * the latest mAllMediaList.
     */
    private Map<String, List<DlBean>> mDlBeanMaps = new HashMap<String, List<DlBean>>();
    /**
     * Created on the first delete click and reused for every later deletion.
     */
    private DialogProgress mDialogProgress = null;
    /**
     * Collects the ids queued by a delete click (media ids or episode urlIds); deleteFinish
     * matches them against mSelects and then empties it.
     */
    private List<String> mAlreadyDelete = new ArrayList<String>();

    private TextView mTextView1 = null;
    private TextView mTextView2 = null;
    private Button mAllBtn;
    private Button mDeleteBtn;

    //剧的集数详情数据
    private List<DlBean> mTvPlayListData = null;
    /**
     * Shown in place of mMediaList while an episode list is open; both lists sit in the same root
     * view and only one is visible at a time.
     */
    private ListView mTvPlayList = null;
    private List<String> mTvPlaySelects = new ArrayList<String>();
    private String mTitle = null;

    /**
     * Optional; every use below checks for null first.
     */
    private CallBackListener mCallBack = null;
    /**
     * True from opening an episode list until TvPlayFinish; it decides which selection list,
     * adapter and delete path the shared buttons use.
     */
    private boolean mIsTvPlayState = false;
    /**
     * The media whose episodes are open; the episode delete path sends it as the only DlMedia.
     */
    private DlMedia mBean = null;
    private LinearLayout EditContent = null;

    /**
     * Can be set at any time, since each callback site reads the field when it fires.
     */
    public void setmCallBack(CallBackListener mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root is inflated once and kept until onDestroyView clears it, so initView wires
        // listeners only on the first call after creation or destruction.
        if (mVRoot == null) {
            mVRoot = LayoutInflater.from(getActivity()).inflate(
                    R.layout.download_fragment_already_down, null);
            initView();
            initData();
        }

        return mVRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so that downloads which finished while the fragment was hidden
        // appear in the list.
        initData();
    }

    // 初始化view
    private void initView() {
        mMediaList = (ListView) mVRoot.findViewById(R.id.down_complete_list);
        // 已完成无数据提示界面
        mFinishNodataView = (LinearLayout) mVRoot
                .findViewById(R.id.download_nodata);
        mTextView1 = (TextView) mVRoot.findViewById(R.id.text1);
        mTextView2 = (TextView) mVRoot.findViewById(com.joker.api.R.id.text2);
        mAllBtn = (Button) mVRoot.findViewById(R.id.all_btn);
        mDeleteBtn = (Button) mVRoot.findViewById(R.id.delete);
        EditContent = (LinearLayout) mVRoot.findViewById(R.id.edit_content);
        mTvPlayList = (ListView) mVRoot.findViewById(R.id.down_complete_tvplay_list);


        // Both buttons share onClick, which tells them apart by view id.
        mDeleteBtn.setOnClickListener(this);
        mAllBtn.setOnClickListener(this);

        mTextView1.setText(getString(R.string.download_nodata1));
        mTextView2.setText(getString(R.string.download_nodata2));

        // 已完成
        mMediaList.setAdapter(mediaAdapter);
        // Outside edit mode a tap either opens the episode list (more than one finished episode)
        // or plays the single episode; in edit mode it only toggles the media's id in mSelects.
        mMediaList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (position >= 0 && position < mAllMediaList.size()) {
                    mBean = mAllMediaList.get(position);
                    mTvPlaySelects.clear();
                    mTvPlayListData = mDlBeanMaps.get(mBean.id);
                    mTitle = mBean.title;
                    // Both branches require !mEditing, so in edit mode neither the episode list
                    // nor the player opens.
                    if (mTvPlayListData.size() > 1 && !mEditing) {
                        mIsTvPlayState = true;
                        mTvPlayList.setVisibility(View.VISIBLE);
                        mMediaList.setVisibility(View.GONE);
                        mTvPlayList.setAdapter(mediaDetailAdapter);
                        if (mCallBack != null) {
                            mCallBack.onRefreshParentUI(mTitle, true);
                        }

                    } else if (mTvPlayListData.size() == 1 && !mEditing) {
                        DlBean bean = mTvPlayListData.get(0);
                        Intent openVideo = new Intent(getActivity(),
                                SimplePlayerActivity.class);
                        // The player gets type 1, the local file URL and a title with the serial
                        // in parentheses, e.g. title "Show" and serial 3 give "Show(3)".
                        openVideo.putExtra("type", 1);
                        openVideo.putExtra("url", bean.local_play_url);
                        openVideo.putExtra("title", bean.title + "(" + bean.serial + ")");
                        startActivity(openVideo);
                        Log.i(TAG, "start " + bean.local_play_url + " "
                                + bean.title);
                    }
                    if (mEditing) {
                        if (mSelects.contains(mBean.id)) {
                            mSelects.remove(mBean.id);
                        } else {
                            mSelects.add(mBean.id);
                        }
                    }
                    // All-selected is decided by count alone, e.g. 4 of 4 selected switches the
                    // label to cancel-all, and 3 of 4 switches it back.
                    if (mSelects.size() == mAllMediaList.size()) {
                        mAllBtn.setText(getString(R.string.download_selected_all_cancal));
                    } else {
                        mAllBtn.setText(getString(R.string.download_selected_all));
                    }
                    mediaAdapter.notifyDataSetChanged();
                }
            }
        });

        // Same pattern for episodes: edit mode toggles the bean's urlId in mTvPlaySelects,
        // otherwise the episode is played with the same extras as the media list uses.
        mTvPlayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (position >= 0 && position < mTvPlayListData.size()) {
                    DlBean bean = mTvPlayListData.get(position);
                    if (mEditing) {
                        if (mTvPlaySelects.contains(bean.urlId)) {
                            mTvPlaySelects.remove(bean.urlId);
                        } else {
                            mTvPlaySelects.add(bean.urlId);
                        }
                    } else {
                        Log.i("FragmentAlreadyDownload", "bean.serial : " + bean.serial);
                        Intent openVideo = new Intent(getActivity(),
                                SimplePlayerActivity.class);
                        openVideo.putExtra("type", 1);
                        openVideo.putExtra("url", bean.local_play_url);
                        openVideo.putExtra("title", bean.title + "(" + bean.serial + ")");
                        startActivity(openVideo);
                        Log.i(TAG, "start " + bean.local_play_url + " "
                                + bean.title);
                    }
                    // Label rule as for the media list, compared against the open episode list's
                    // size.
                    if (mTvPlaySelects.size() == mTvPlayListData.size()) {
                        mAllBtn.setText(getString(R.string.download_selected_all_cancal));
                    } else {
                        mAllBtn.setText(getString(R.string.download_selected_all));
                    }
                    mediaDetailAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Reads the current edit state from the select-all button's visibility (GONE means not
     * editing) and flips it; tv is the host's toggle label, set to cancel or edit. It does nothing
     * before the view exists, because mAllBtn is still null then.
     */
    public void enterEditMode(TextView tv) {
        if (mAllBtn != null) {
            if (mAllBtn.getVisibility() == View.GONE) {
                setEdit(true);
                mAllBtn.setVisibility(View.VISIBLE);
                mDeleteBtn.setVisibility(View.VISIBLE);
                tv.setText(getString(R.string.cancel));
            } else {
                setEdit(false);
                mAllBtn.setVisibility(View.GONE);
                mDeleteBtn.setVisibility(View.GONE);
                tv.setText(getString(R.string.edit));
            }
            // setEdit clears only mSelects, so episode selections are dropped here when the
            // episode list is open.
            if (mIsTvPlayState) {
                mTvPlaySelects.clear();
            }
        }
    }

    @Override
    public void onClick(View v) {
        List<DlMedia> dlList;
        switch (v.getId()) {
            // Select-all toggles: if every item is already selected it clears them, otherwise it
            // replaces the selection with every id in list order, e.g. 2 of 5 selected becomes all
            // 5.
            case R.id.all_btn:
                if (mIsTvPlayState) {
                    if (mTvPlaySelects.size() == mTvPlayListData.size()) {
                        mTvPlaySelects.clear();
                        mediaDetailAdapter.notifyDataSetChanged();
                        mAllBtn.setText(getString(R.string.download_selected_all));
                    } else {
                        mTvPlaySelects.clear();
                        for (int i = 0; i < mTvPlayListData.size(); i++) {
                            mTvPlaySelects.add(mTvPlayListData.get(i).urlId);
                        }
                        mediaDetailAdapter.notifyDataSetChanged();
                        mAllBtn.setText(getString(R.string.download_selected_all_cancal));
                    }

                } else {
                    if (mSelects.size() == mAllMediaList.size()) {
                        mSelects.clear();
                        mediaAdapter.notifyDataSetChanged();
                        mAllBtn.setText(getString(R.string.download_selected_all));
                    } else {
                        mSelects.clear();
                        for (int i = 0; i < mAllMediaList.size(); i++) {
                            mSelects.add(mAllMediaList.get(i).id);
                        }
                        mediaAdapter.notifyDataSetChanged();
                        mAllBtn.setText(getString(R.string.download_selected_all_cancal));
                    }
                }
                break;
            case R.id.delete:

                // The dialog is configured only while it is not showing; deleteListener shows it
                // when the first progress callback arrives.
                if (mDialogProgress == null) {
                    mDialogProgress = DialogProgress.create(getActivity(), "",
                            true, true, 0, null);
                }
                if (mDialogProgress != null) {
                    if (!mDialogProgress.isShowing()) {
                        mDialogProgress.setBackgroundColor(Color.argb(0, 0, 0, 0));
                        mDialogProgress.setText(getString(R.string.download_deleteing));
                        mDialogProgress.setCanceledOnTouchOutside(false);
                    }
                }
                if (mIsTvPlayState) {

                    // An empty selection shows the notice and stops without calling
                    // DownloadManager.
                    if (mTvPlaySelects.size() <= 0) {
                        SWToast.getToast().toast(
                                getString(R.string.delete_notice), 1);
                        mDialogProgress.dismiss();
                        break;
                    }

                    // Episode delete sends only mBean, with a map from its id to the selected
                    // beans, so only those episodes of that media are passed to deleteMedia.
                    dlList = new ArrayList<DlMedia>();
                    List<DlBean> dlbeanlist = new ArrayList<DlBean>();
                    dlList.add(mBean);

                    for (int i = 0; i < mTvPlayListData.size(); i++) {

                        for (int j = 0; j < mTvPlaySelects.size(); j++) {
                            // Nested matching keeps mTvPlayListData order; each matched urlId is
                            // recorded in mAlreadyDelete for deleteFinish.
                            if (mTvPlayListData.get(i).urlId.equals(mTvPlaySelects
                                    .get(j))) {
                                mAlreadyDelete.add(mTvPlaySelects.get(j));
                                DlBean dl = mTvPlayListData.get(i);
                                dlbeanlist.add(dl);
                            }
                        }
                    }
                    Map<String, List<DlBean>> mdlBeanMaps = new HashMap<String, List<DlBean>>();
                    mdlBeanMaps.put(mBean.id, dlbeanlist);
                    DownloadManager.getInstance().deleteMedia(dlList, mdlBeanMaps,
                            deleteListener);


                } else {
                    if (mSelects.size() <= 0) {
                        SWToast.getToast().toast(
                                getString(R.string.delete_notice), 1);
                        mDialogProgress.dismiss();
                        break;
                    }

                    // Media delete sends each selected media with its full finished bean list
                    // taken from mDlBeanMaps, so all of its finished episodes are included.
                    dlList = new ArrayList<DlMedia>();
                    Map<String, List<DlBean>> dlBeanMaps = new HashMap<String, List<DlBean>>();

                    for (int i = 0; i < mAllMediaList.size(); i++) {

                        for (int j = 0; j < mSelects.size(); j++) {
                            if (mAllMediaList.get(i).id
                                    .equals(mSelects.get(j))) {
                                mAlreadyDelete.add(mSelects.get(j));
                                DlMedia dm = mAllMediaList.get(i);
                                dlList.add(dm);
                                dlBeanMaps.put(mSelects.get(j), mDlBeanMaps.get(mSelects
                                        .get(j)));
                            }
                        }
                    }

                    DownloadManager.getInstance().deleteMedia(dlList, dlBeanMaps,
                            deleteListener);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 进入和退出编辑模式
     *
     * @param edit
     */
    public void setEdit(boolean edit) {
        mEditing = edit;
        mSelects.clear();
        getFinishMedia();
        if (mIsTvPlayState) {
            mediaDetailAdapter.notifyDataSetChanged();
        } else {
            mediaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing if the fragment is detached or its activity is finishing; otherwise it reloads
     * and switches back to the media list, setting the adapter again.
     */
    public void freshUI() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        getFinishMedia();
        mMediaList.setVisibility(View.VISIBLE);
        mTvPlayList.setVisibility(View.GONE);
        mMediaList.setAdapter(mediaAdapter);
    }

    /**
     * Returns from the episode list to the media list. setEdit(false) runs before mIsTvPlayState
     * is cleared, so it refreshes the episode adapter and not the media adapter.
     */
    public void TvPlayFinish() {
        setEdit(false);
        mAllBtn.setVisibility(View.GONE);
        mDeleteBtn.setVisibility(View.GONE);
        mIsTvPlayState = false;
        mSelects.clear();
        getFinishMedia();
        mMediaList.setVisibility(View.VISIBLE);
        mTvPlayList.setVisibility(View.GONE);
        mMediaList.setAdapter(mediaAdapter);


    }

    /**
     * 数据初始化
     */
    private void initData() {
        getFinishMedia();
    }

    /**
     * 获取已完成的任务
     */
    private void getFinishMedia() {


        mDlBeanMaps.clear();
        mAllMediaList = DownloadManager.getInstance().getDlMediasFinished();
        if (mAllMediaList != null && mAllMediaList.size() > 0) {
            mFinishNodataView.setVisibility(View.GONE);
            EditContent.setVisibility(View.VISIBLE);
            for (int i = 0; i < mAllMediaList.size(); i++) {
                DlMedia dl = mAllMediaList.get(i);
                List<DlBean> list = DownloadManager.getInstance()
                        .getDlBeansFinished(dl);
                if (list != null && list.size() > 0) {
                    // The map is rebuilt on each call, so only media with finished episodes have entries.
                    mDlBeanMaps.put(dl.id, list);
                }
            }
        } else {
            mFinishNodataView.setVisibility(View.VISIBLE);
            EditContent.setVisibility(View.GONE);
            if (mCallBack != null) {
                mCallBack.onRefreshParentUI(getString(R.string.mycash), false);
            }

        }
        if (mediaAdapter != null) {
            mediaAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 第一层的列表adapter 展示已完成的任务
     */
    private BaseAdapter mediaAdapter = new BaseAdapter() {

        // Rows are recycled through ViewHolder tags. The count label appears only for more than
        // one episode, and the size is the sum of the episodes' totalBytes, e.g. 100 MB plus 250
        // MB is shown as 350 MB through DownUtil.getShowContentBytes.
        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = (LayoutInflater.from(getActivity()).inflate(
                        R.layout.download_item, null));
                holder = new ViewHolder();
                holder.title = (TextView) convertView
                        .findViewById(R.id.text_title);
                holder.size = (TextView) convertView
                        .findViewById(R.id.text_size);
                holder.image = (ImageView) convertView
                        .findViewById(R.id.download_image);
                holder.selelct = (View) convertView.findViewById(R.id.select);
                holder.total = (TextView) convertView.findViewById(R.id.text_speed);
                holder.root = (LinearLayout) convertView
                        .findViewById(R.id.download_item);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (mAllMediaList != null && mAllMediaList.size() > 0) {

                DlMedia bean = mAllMediaList.get(position);
                Log.i(TAG, "getView: bean = " + bean);

                if (mEditing) {
                    holder.selelct.setVisibility(View.VISIBLE);
                } else {
                    holder.selelct.setVisibility(View.GONE);
                }

                // Selection state comes from mSelects on each bind, so recycled rows never keep
                // another item's selection.
                holder.selelct.setSelected(mSelects.contains(bean.id));
                holder.title.setText(bean.title);
                List<DlBean> dl = mDlBeanMaps.get(bean.id);
                if (dl.size() > 1) {
                    holder.total.setVisibility(View.VISIBLE);
                    holder.total.setText("含有" + dl.size() + "个视频");
                } else {
                    holder.total.setVisibility(View.GONE);
                }
                long total = 0;
                for (int i = 0; i < dl.size(); i++) {
                    total += dl.get(i).totalBytes;
                }

                // Glide is given the application context, so image loads are not tied to this
                // fragment's lifecycle.
                Glide.with(MyApplication.getInstance().getApplicationContext())
                        .load(bean.image).placeholder(R.drawable.placeholder_drama)
                        .into(holder.image);
                holder.size.setText(DownUtil.getShowContentBytes(total));
            }

            return convertView;
        }

        // Item ids and items are unused; the click listeners index mAllMediaList by position
        // directly.
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public int getCount() {
            // Reads the field each time, so the count follows the list that getFinishMedia last
            // assigned.
            return mAllMediaList.size();
        }
    };

    /**
     * Episode rows reuse the media row layout, but hide the image background and add an
     * episode-number suffix to the title.
     */
    private BaseAdapter mediaDetailAdapter = new BaseAdapter() {

        @SuppressLint("NewApi")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = (LayoutInflater.from(getActivity()).inflate(
                        R.layout.download_item, null));
                holder = new ViewHolder();
                holder.title = (TextView) convertView
                        .findViewById(R.id.text_title);
                holder.size = (TextView) convertView
                        .findViewById(R.id.text_size);
                holder.image = (ImageView) convertView
                        .findViewById(R.id.download_image);
                holder.selelct = (View) convertView.findViewById(R.id.select);
                holder.root = (LinearLayout) convertView
                        .findViewById(R.id.download_item);
                holder.image_backgroud = convertView.findViewById(R.id.image_backgroud);

                // Hidden once when the row is created; recycled rows keep it hidden because only
                // this adapter uses them.
                holder.image_backgroud.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (mTvPlayListData != null && mTvPlayListData.size() > 0) {
                final DlBean bean = mTvPlayListData.get(position);
                if (mEditing) {
                    holder.selelct.setVisibility(View.VISIBLE);
                } else {
                    holder.selelct.setVisibility(View.GONE);
                }

                holder.selelct.setSelected(mTvPlaySelects.contains(bean.urlId));
                String title = bean.title + " (第" + bean.serial + "集)";
                holder.title.setText(title);
                holder.size.setText(DownUtil.getShowContentBytes(bean.totalBytes));
                // 封面
                Glide.with(MyApplication.getInstance().getApplicationContext())
                        .load(bean.image).placeholder(R.drawable.placeholder_drama)
                        .into(holder.image);
            }

            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public int getCount() {
            // Counts the episode list that was selected when the media was tapped, or the one
            // deleteFinish replaced it with.
            return mTvPlayListData.size();
        }
    };

    /**
     * Caches row views on the convertView tag. total is bound only by the media adapter and
     * image_backgroud only by the episode adapter.
     */
    public final class ViewHolder {
        public TextView title;
        public TextView total;
        public ImageView image;
        public LinearLayout root;
        public TextView size;
        public View selelct;
        public View image_backgroud;
    }

    @Override
    public void onDestroyView() {
        // Clearing the root makes the next onCreateView inflate a new view and attach fresh
        // listeners.
        mVRoot = null;
        super.onDestroyView();
    }

    /**
     * Receives progress and completion from DownloadManager.deleteMedia for both delete paths.
     */
    private DeleteListener deleteListener = new DeleteListener() {

        @Override
        public void deleting(DlMedia dlMedia, DlBean dlBean,
                             long bytesDeleted, long bytesTotal) {
            // show is called on every progress callback, because the delete click only configures
            // the dialog.
            mDialogProgress.show();
            int bai = 0;

            if (bytesTotal > 0) {

                // Multiplies before dividing in long arithmetic, e.g. 50 of 200 bytes gives 25%; a
                // zero total keeps 0 and avoids dividing by zero.
                bai = (int) (bytesDeleted * 100 / bytesTotal);

            }
            mDialogProgress.setText(bai + "%");
        }

        @Override
        public void deleteFinish() {
            mDialogProgress.dismiss();
            SWToast.getToast().toast(getString(R.string.download_complete), 0);
            for (int i = 0; i < mAlreadyDelete.size(); i++) {
                for (int j = 0; j < mSelects.size(); j++) {
                    if (mAlreadyDelete.get(i).equals(mSelects.get(j))) {
                        mSelects.remove(j);
                    }
                }
            }
            mAlreadyDelete.clear();
            getFinishMedia();
            mAllBtn.setVisibility(View.GONE);
            mDeleteBtn.setVisibility(View.GONE);
            setEdit(false);
            if (mIsTvPlayState) {
                getFinishMedia();
                // mDlBeanMaps is rebuilt by getFinishMedia, so a media whose episodes were all
                // deleted has no entry here and the episode view is shown empty.
                mTvPlayListData = mDlBeanMaps.get(mBean.id);
                // A null lookup becomes an empty list, so the episode adapter reports a count of 0
                // instead of reading a missing list.
                if (mTvPlayListData == null) {
                    mTvPlayListData = new ArrayList<DlBean>();
                }
                mediaDetailAdapter.notifyDataSetChanged();
            } else {
                getFinishMedia();
                mediaAdapter.notifyDataSetChanged();
            }
            // Tells the host that storage use has changed after the files were removed.
            if (mCallBack != null) {
                mCallBack.onRefreshParentSpaceUI();

            }
        }
    };


}
