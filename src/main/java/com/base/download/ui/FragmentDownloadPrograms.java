/*
 * Shows a five-column grid of episode serials for one media item, lets the user pick serials that
 * are not already downloading, and queues the picked ones for download. setData must run before
 * the view is built, because onCreateView uses the stored context and bean to fill the adapter and
 * to read which serials the download manager already holds. The selection list and the downloading
 * list are the same list objects the adapter holds, so clearing or refilling them here changes
 * what the grid shows on its next redraw. On confirm, matching URL entries go to the local
 * download manager and, when a disk device is connected, also to a second manager, possibly after
 * a storage permission request whose result finishes the activity.
 */
package com.base.download.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.download.util.DetailProvider;
import com.base.download.util.DlBean;
import com.base.download.util.DlMedia;
import com.base.download.util.DownloadManager;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.UrlBean;
import com.garlanix.cloud.sdk.DiskManager;
import com.garlanix.cloud.sdk.DiskManagerDelegate;
import com.garlanix.cloud.sdk.bean.DeviceInfo;
import com.garlanix.cloud.sdk.bean.DeviceSpaceInfo;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.Parameter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"UseSparseArrays", "InflateParams"})
public class FragmentDownloadPrograms extends Fragment implements View.OnClickListener, DiskManagerDelegate {

    private static final String TAG = FragmentDownloadPrograms.class.getSimpleName();

    // Inflated once and kept, so later onCreateView calls return the same root and the views,
    // listeners and current selection survive the fragment's view being recreated.
    private View mVRoot = null;
    private MediaBean mBean = null;
    private long mMediaDetailSessionId = 0;
    private Context mContext = null;
    private ProgramsAdapter mAdapter = null;
    // Serials the user has picked but not yet queued. The adapter gets this same list through
    // setSelected, and it stays apart from mListDownloading because taps and select-all both skip
    // serials already downloading.
    private List<Integer> mListSerialsToAdd = new ArrayList<Integer>();
    // Serials the download manager already knows for this media, rebuilt in place by
    // getListDownloading; the adapter holds this same list through setDownloading.
    private List<Integer> mListDownloading = new ArrayList<Integer>();
    private int[] mQualityList;         //选择的视频质量优先列表.

    // Replaced by setData when a provider is passed; its serialList maps grid positions to serials
    // and its UrlBeanList supplies the entries queued on confirm.
    private DetailProvider mProvider = new DetailProvider();
    private boolean mIsDetailed = false;

    private ImageView mImageChcheManager;   //头部缓存管理图片按钮.
    private TextView mTvChcheManager;   //头部缓存管理文字按钮.
    private ImageView mImageArrow;              //箭头按钮
    private TextView mTvDefinition;  //质量显示视图
    private ImageView mImageDelete;        //删除按钮
    private TextView mTvAll;           //全选视图
    private TextView mTvOk;             //确认下载按钮
    private GridView mGridView;

    private RelativeLayout mVTop;

    private DiskManager mDiskManager;
    // Set at view creation from the disk manager and later by the delegate callbacks; read only
    // when confirming a download with the disk option on.
    private boolean isDeviceConnected;

    // Entries built on the last confirm, kept as a field so doNext can still hand them to the
    // second manager after the permission dialog returns.
    private List<UrlBean> list;

    private int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;

    // Must be called before the view is created, since onCreateView reads mContext and mBean. A
    // null provider keeps the empty default, and a null quality list falls back to a fixed order.
    public void setData(MediaBean mediaBean, DetailProvider provider, Context context, int[] qualityList) {
        this.mBean = mediaBean;
        if (provider != null) {
            this.mProvider = provider;
        }
        this.mContext = context;
        if (qualityList == null) {
            this.mQualityList = new int[]{4, 3, 2, 1};
        } else {
            this.mQualityList = qualityList;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView, start");

        // Only the first call builds the view; with a retained root all setup is skipped and only
        // the disk manager is wired again.
        if (null == mVRoot) {
            mVRoot = inflater.inflate(R.layout.download_programs_grid, null);
            initView();

            mImageChcheManager.setOnClickListener(this);
            mTvChcheManager.setOnClickListener(this);
            mImageArrow.setOnClickListener(this);
            mTvDefinition.setOnClickListener(this);
            mImageDelete.setOnClickListener(this);
            mTvAll.setOnClickListener(this);
            mTvOk.setOnClickListener(this);

            int headerHeight = (int) (mVRoot.getResources().getDimension(R.dimen.download_header_height));
            // The shorter screen side is used so columns keep the same width in either
            // orientation.
            int width = Math.min(ScreenUtils.getScreenWidth(mVRoot.getContext()), ScreenUtils.getScreenHeight(mVRoot.getContext()));


            mAdapter = new ProgramsAdapter(mContext, mBean);
            mGridView.setAdapter(mAdapter);

            getListDownloading();
            checkBtn();

            // Example: at density 3 the item height is (int)(150 + 0.5) = 150 px; with a 1080 px
            // short side each column is 216 px, giving 66 px vertical spacing, so each row's pitch
            // equals the column width.
            final float scale = mContext.getResources().getDisplayMetrics().density;
            int itemHeight = (int) (50 * scale + 0.5f);
            int verticalSpace = width / 5 - itemHeight;

            mGridView.setColumnWidth(width / 5);
            mGridView.setNumColumns(5);
            mGridView.setVerticalSpacing(verticalSpace);

            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap on a serial that is already downloading does nothing; any other serial
                    // toggles in the selection, and removal is by Integer object rather than by
                    // index.
                    int serial = (int) mProvider.serialList.get((int) position);
                    if (!mListDownloading.contains(serial)) {
                        if (mListSerialsToAdd.contains(serial)) {
                            mListSerialsToAdd.remove((Integer) serial);
                        } else {
                            mListSerialsToAdd.add(serial);
                        }
                        mAdapter.setSelected(mListSerialsToAdd);
                        checkBtn();
                    }
                }
            });

            //填充数据，第一次加载
            mAdapter.setDownloading(mListDownloading);
            mAdapter.setProvider(mProvider);
            // An empty serial list calls getDetail, which only marks the detail as requested, so
            // the adapter is handed the same provider again.
            if (mProvider != null && mProvider.serialList != null && mProvider.serialList.size() == 0) {
                getDetail();
                mAdapter.setProvider(mProvider);
            }
        }

        // The delegate is set again on every call. If the manager already has device info the
        // device counts as connected without a search; otherwise the state comes later through
        // onDeviceConnected.
        mDiskManager = DiskManager.getInstance(mContext);
        mDiskManager.setDelegate(this);
        if (mDiskManager.getDeviceInfo() == null) {
            mDiskManager.startSearchDevice();
        } else {
            isDeviceConnected = true;
        }
        Log.i(TAG, "onCreateView, end");
        return mVRoot;
    }

    private void initView() {
        mImageChcheManager = (ImageView) mVRoot.findViewById(R.id.dl_header_image);
        mTvChcheManager = (TextView) mVRoot.findViewById(R.id.dl_header_text);
        mImageArrow = (ImageView) mVRoot.findViewById(R.id.dl_header_arrow);
        mTvDefinition = (TextView) mVRoot.findViewById(R.id.dl_header_definition);
        mImageDelete = (ImageView) mVRoot.findViewById(R.id.dl_header_delete);

        mGridView = (GridView) mVRoot.findViewById(R.id.dl_grid);

        mTvAll = (TextView) mVRoot.findViewById(R.id.dl_footer_all);
        mTvOk = (TextView) mVRoot.findViewById(R.id.dl_footer_ok);
        mVTop = (RelativeLayout) mVRoot.findViewById(R.id.dl_header);
    }

    // Runs its body at most once per fragment through mIsDetailed; it changes no data and only
    // logs when no media bean was set.
    private void getDetail() {
        if (!mIsDetailed) {
            mIsDetailed = true;
            if (mBean == null) {
                Log.i(TAG, "getDetail: mBean == null");
            }
        }
    }

    // Updates the two footer labels from the lists. Confirm is clickable only with a non-empty
    // selection and then shows the count between two string parts. Select-all turns to its cancel
    // label when selected plus downloading equals all serials, for example 10 serials with 3
    // downloading and 7 selected, and it is greyed when every serial is already downloading.
    private void checkBtn() {
        if (mVRoot != null) {
            if (mListSerialsToAdd.size() == 0) {
                mTvOk.setClickable(false);
                mTvOk.setText(mContext.getResources().getString(R.string.download_confirm_download));
                mTvOk.setTextColor(mContext.getResources().getColor(R.color.download_title_unfocuse));
            } else {
                mTvOk.setClickable(true);
                mTvOk.setTextColor(mContext.getResources().getColor(R.color.text_color));
                mTvOk.setText(mContext.getResources().getString(R.string.download_confirm_download_before) + mListSerialsToAdd.size() + mContext.getResources().getString(R.string.download_confirm_download_after));
            }

            if (mListSerialsToAdd.size() > 0 && mProvider.serialList.size() == mListSerialsToAdd.size() + mListDownloading.size()) {
                mTvAll.setText(getResources().getString(R.string.download_selected_all_cancal));
                mTvAll.setTextColor(mContext.getResources().getColor(R.color.text_color));
            } else {
                mTvAll.setText(getResources().getString(R.string.download_selected_all));
                if (mProvider != null && mListDownloading != null && mProvider.serialList != null && mProvider.serialList.size() == mListDownloading.size()) {
                    mTvAll.setTextColor(mContext.getResources().getColor(R.color.download_title_unfocuse));
                } else {
                    mTvAll.setTextColor(mContext.getResources().getColor(R.color.text_color));
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Re-reads the downloading serials so anything queued while the fragment was paused shows
        // as downloading and is left out of select-all.
        if (!isDetached()) {
            getListDownloading();
            checkBtn();
            if (mAdapter != null) {
                mAdapter.setProvider(mProvider);
                mAdapter.setDownloading(mListDownloading);
            }
            super.onResume();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The header image and the delete button both close the hosting activity, while the
            // header text opens the download list screen.
            case R.id.dl_header_image: {
                getActivity().finish();
                break;
            }
            case R.id.dl_header_text: {
                Intent intent = new Intent(getActivity(), DownloadActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.dl_header_delete: {
                getActivity().finish();
                break;
            }
            case R.id.dl_footer_all: {
                // Uses the same test as checkBtn's label. When everything not downloading is
                // already selected the selection is cleared; otherwise each serial that is neither
                // downloading nor selected is added, so no duplicates arise.
                if (mListSerialsToAdd.size() > 0 && mProvider.serialList.size() == mListSerialsToAdd.size() + mListDownloading.size()) {
                    mListSerialsToAdd.clear();
                } else {
                    for (Integer serial : mProvider.serialList) {
                        if (!mListDownloading.contains(serial)) {
                            if (!mListSerialsToAdd.contains(serial)) {
                                mListSerialsToAdd.add(serial);
                            }
                        }
                    }
                }
                mAdapter.setSelected(mListSerialsToAdd);
                checkBtn();
                break;
            }
            case R.id.dl_footer_ok: {
                if (mListSerialsToAdd.size() > 0) {
                    // Each selected serial is matched against every URL entry by serial, so a
                    // serial with several entries adds all of them and one with no entry adds
                    // nothing.
                    list = new ArrayList<>();
                    for (int i = 0; i < mListSerialsToAdd.size(); i++) {
                        for (int j = 0; j < mProvider.UrlBeanList.size(); j++) {
                            if (mListSerialsToAdd.get(i) == mProvider.UrlBeanList.get(j).getSerial() &&
                                    mProvider.UrlBeanList.get(j) != null) {
                                list.add(mProvider.UrlBeanList.get(j));
                            }
                        }
                    }
                    if (list != null && list.size() > 0) {
                        Log.i(TAG, "onClick: list = " + list.toString());
                        Log.i(TAG, "onClick: mBean = " + mBean.toString());
                        // The two flags are checked independently: the local manager gets the
                        // media when downloading is enabled, and the disk path runs too when that
                        // option is on.
                        if (Parameter.downloadAble) {
                            DownloadManager.getInstance().addMedia(mBean, list);
                        }

                        boolean requestingPermission = false;
                        if (Parameter.udiskable) {
                            if (isDeviceConnected) {
                                // Without the storage permission the disk download waits for
                                // doNext, and the activity stays open until the permission result
                                // arrives.
                                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    requestingPermission = true;
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                                } else {
                                    com.syrozo.download2.DownloadManager.getInstance(getActivity()).downloadMedia(mBean, list);
                                }
                            } else {
                                // With no device connected only a toast is shown; any local
                                // queueing above has already happened and the activity still
                                // finishes.
                                Toast.makeText(mContext, "设备未连接", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Resets the local state so the grid shows the just-queued serials as
                        // downloading and nothing as selected.
                        getListDownloading();
                        mListSerialsToAdd.clear();
                        mAdapter.setSelected(mListSerialsToAdd);
                        mAdapter.setDownloading(mListDownloading);
                        checkBtn();
                        if (!requestingPermission) {
                            getActivity().finish();
                        }
                    }
                }
                break;
            }
        }
    }

    // Refills the list in place rather than assigning a new one, so the adapter, which holds this
    // same list, sees the change; a serial with several download entries is added once.
    private void getListDownloading() {
        mListDownloading.clear();
        DlMedia dlMedia = new DlMedia(mBean);
        List<DlBean> list = DownloadManager.getInstance().getDlBeans(dlMedia);
        if (list != null && !list.isEmpty()) {
            for (DlBean bean : list) {
                if (!mListDownloading.contains(bean.serial)) {
                    mListDownloading.add(bean.serial);
                }
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        doNext(requestCode, grantResults);
    }

    // Starts the disk download only when the first result is a grant, but finishes the activity
    // for this request code either way, completing the finish that onClick skipped.
    private void doNext(int requestCode, int[] grantResults) {
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE
                && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            com.syrozo.download2.DownloadManager.getInstance(getActivity()).downloadMedia(mBean, list);
        }
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        // Clears the delegate so the disk manager stops calling back into this destroyed fragment.
        mDiskManager.setDelegate(null);
        super.onDestroy();
    }

    @Override
    public void onSearchDeviceStart() {
        Log.d(TAG, "onSearchDeviceStart");
    }

    @Override
    public void onSearchDeviceFinish() {
        Log.d(TAG, "onSearchDeviceFinish");
    }

    @Override
    public void onDeviceConnected(DeviceInfo deviceInfo) {
        Log.d(TAG, "onDeviceConnected");
        // A null device info leaves the connection flag unchanged.
        if (deviceInfo != null) {
            isDeviceConnected = true;
        }
    }

    @Override
    public void onDeviceDisconnect() {
        Log.d(TAG, "onDeviceDisconnect");
        isDeviceConnected = false;
    }

    @Override
    public void onDeviceSpaceChanged(DeviceSpaceInfo deviceSpaceInfo) {
        Log.d(TAG, "onDeviceSpaceChanged");
    }
}
