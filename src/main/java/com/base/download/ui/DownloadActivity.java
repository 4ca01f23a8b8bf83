/*
 * Hosts a two-page ViewPager of downloaded media (cashFragment, page 0) and download records
 * (recordFragment, page 1), with tab labels, a sliding focus line, a right-side edit toggle and an
 * external-storage usage bar. TabPagerAdapter, TabPageListener, TabClickListener and CashCallback
 * read and write its package-private fields, so onCreate must assign those views and fragments
 * before the pager or tabs deliver events. When a fragment reports a detail view, inCashDetail is
 * set, and the back key or back button then leaves the detail view instead of finishing. In test
 * mode the screen initialises and releases the download manager itself.
 */
package com.base.download.ui;

import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.download.util.DownloadManager;
import com.base.download.util.DownloadUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterManager;

import java.io.File;
import java.util.List;

public class DownloadActivity extends FragmentActivity implements View.OnClickListener {
    private ImageView backButton;
    
     ViewPager viewPager = null;
    View focusLine = null;
     TextView tab1Text = null;
    private TextView rightText = null;
     TextView tab2Text = null;

    private TextView storageText = null;
    private ProgressBar storageProgress = null;
    private LinearLayout storageLayout = null;
    
     LinearLayout topLine = null;

     TextView titleText = null;
    
     AlreadyDownloadFragment cashFragment = null;
     DownloadedFragment recordFragment = null;

     /**
      * True while a fragment has reported a detail view through onCashChanged; back handling
      * checks it before finishing.
      */
     boolean inCashDetail = false;
     String cashTitle = null;
     /**
      * Last settled page index, written by TabPageListener only when the scroll offset reaches
      * zero.
      */
     int currentPage = 0;
    
    private boolean testMode = false;
    
    private View.OnClickListener tabClickListener = new TabClickListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "test" intent extra and the global flag together decide whether this screen owns
        // download-manager initialisation and release.
        testMode = getIntent().getBooleanExtra("test", false);
        // 测试模式下由界面自行初始化下载管理
        if(testMode && ParameterManager.downloadTestEnabled) {
        	 DownloadManager.getInstance().init2(getApplicationContext(), "");
		}
        
        setContentView(R.layout.activity_download);
        backButton = (ImageView) findViewById(R.id.left);
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        focusLine = findViewById(R.id.focus_line);
        tab1Text = (TextView)findViewById(R.id.text_1);
        rightText = (TextView)findViewById(R.id.text_right);
        tab2Text = (TextView)findViewById(R.id.text_2);
        storageText = (TextView)findViewById(R.id.storage_text);
        storageProgress = (ProgressBar)findViewById(R.id.storage_progress);
        storageLayout =(LinearLayout) findViewById(R.id.storage_linear);
        
        topLine = (LinearLayout)findViewById(R.id.top_line);
        titleText = (TextView)findViewById(R.id.text);
        
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(this);
     
        // Both fragments share one callback, so either one can change the title or trigger a
        // storage refresh.
        cashFragment = new AlreadyDownloadFragment();
        cashFragment.setListener(cashCallback);
        
        recordFragment = new DownloadedFragment();
        recordFragment.setListener(cashCallback);
        
        backButton.setOnClickListener(this);
        // The adapter's getItem returns the fragment fields, so both fragments are created before
        // the adapter is attached.
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabPageListener(this));
        
        tab1Text.setSelected(true);
        tab2Text.setSelected(false);
        
        tab1Text.setOnClickListener(tabClickListener);
        tab2Text.setOnClickListener(tabClickListener);
        
        // A notification tap starts this activity with "notity" set to "notityMessage", which
        // opens the record tab (page 1) at once without animation and marks its label selected.
        String action = getIntent().getStringExtra("notity");
        if(action != null && action.equals("notityMessage")) {
        	viewPager.setCurrentItem(1, false);
            tab1Text.setSelected(false);
            tab2Text.setSelected(true);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release runs under the same two conditions as the initialisation in onCreate, so it only
        // undoes what this screen set up.
        if(testMode && ParameterManager.downloadTestEnabled) {
        	DownloadManager.getInstance().release();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first leaves detail: it ends edit mode on the cash list, shows the top row
            // again and restores the default title. Only outside detail does it finish.
            if (inCashDetail) {
                cashFragment.exitEditMode();
                topLine.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.mycash));
                inCashDetail = false;
                return true;
            } else {
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Created with the activity instance, before onCreate runs; getItem reads the fragment fields
     * at call time, not here.
     */
    private FragmentPagerAdapter pagerAdapter = new TabPagerAdapter(this,
            getSupportFragmentManager()
    );
    
    private DownloadTabCallback cashCallback = new CashCallback(this);
    
    
    /**
     * Shows free and total external storage as text and fills the bar with the used percentage.
     * Example: 16 GB total with 4 GB free gives (16 - 4) * 100 / 16 = 75.
     */
    void updateStorageInfo() {
        long availableSpace = getAvailableBytes();
        long totalSpace = getTotalBytes();
        String storage = String.format(getResources().getString(R.string.storage_space), ""
                + DownloadUtils.formatSize(availableSpace), "" + DownloadUtils.formatSize(totalSpace));
        storageText.setText(storage);
        int progress = (int) ((totalSpace - availableSpace) * 100 / totalSpace);
        storageProgress.setProgress(progress);
    }
    
    /**
     * Free bytes on primary external storage are the available block count times the block size.
     * Both values are widened to long before multiplying, so large volumes do not overflow int.
     */
    private static long getAvailableBytes() {
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }
    
    /**
     * Total capacity is computed the same way, using the full block count instead.
     */
    private static long getTotalBytes() {
    	File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBytes = stat.getBlockCount();
        return totalBytes * blockSize;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Same handling as the back key: leave detail if it is open, otherwise finish.
        case R.id.left:
            if (inCashDetail) {
                cashFragment.exitEditMode();
                topLine.setVisibility(View.VISIBLE);
                titleText.setText(getString(R.string.mycash));
                inCashDetail = false;
            } else {
                finish();
            }
            break;
        // The right-hand text toggles edit mode on both fragments, and each one receives
        // rightText.
        case R.id.text_right:
            if(cashFragment != null) {
                cashFragment.toggleEdit(rightText);
            }
            
            if(recordFragment != null) {
                recordFragment.toggleEditMode(rightText);
            }
            break;

        default: 
            break;
        }

    }
    
    @Override
    protected void onStop() {  
        super.onStop();  
    }  
    
    @Override   
    protected void onResume() {  
      // Refreshes the storage bar each time the screen comes back to the front. The path queries
      // after it only log their results or discard them and leave the UI unchanged.
      updateStorageInfo();
      
      List<String> list = DownloadUtils.getAllExternalSdcardPaths();
      for (String str : list) {
        Log.i("DownloadActivity", "str " + str);
      }
      List<String> volumes = DownloadUtils.getStorageVolumePaths(this);
      for(String v : volumes) {
      }
      DownloadUtils.getRemovableStoragePath(this, true);
      System.getenv("SECONDARY_STORAGE");
      super.onResume(); 
    } 
}
