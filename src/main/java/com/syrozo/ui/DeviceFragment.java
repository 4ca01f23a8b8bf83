/*
 * Shows the connected device's description and its storage space in two text views, and lets the
 * user start a device search through the shared DiskManager instance. The Handler made in onCreate
 * lets showDeviceInfo and showDeviceSpaceInfo be called from any thread, because each one posts
 * its text update to the handler's thread. Both show methods need onCreateView to have run first,
 * since their posted updates write to views that init looks up.
 */
package com.syrozo.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlanix.cloud.sdk.DiskManager;
import com.garlanix.cloud.sdk.bean.DeviceInfo;
import com.garlanix.cloud.sdk.bean.DeviceSpaceInfo;
import com.cydara.anywhere.otto.R;

/**
 * 设备管理界面，用于获取设备信息
 */

public class DeviceFragment extends Fragment {

    private DiskManager mDiskManager;
    private View fragmentView;
    private TextView deviceInfoTextView,deviceSizeTextView;
    private Handler mHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A Handler built with no arguments binds to the Looper of the current thread. That is the
        // main thread when the framework creates the fragment, so posted updates may touch views.
        mHandler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.fragment_device,null);
        // init must come after the inflate because it looks up its views inside fragmentView.
        init();
        return fragmentView;
    }

    private void init() {
        mDiskManager = DiskManager.getInstance(getActivity());

        deviceInfoTextView = (TextView) fragmentView.findViewById(R.id.device_info);
        deviceSizeTextView = (TextView) fragmentView.findViewById(R.id.device_size);
        fragmentView.findViewById(R.id.search_device_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDiskManager.startSearchDevice();
            }
        });
    }

    // 显示设备信息
    public void showDeviceInfo(final DeviceInfo deviceInfo){
        // A null argument is ignored, so the previous text stays on screen.
        if(deviceInfo != null){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    deviceInfoTextView.setText("已连接设备："+deviceInfo.toString());
                }
            });
        }
    }

    // 显示设备空间信息
    public void showDeviceSpaceInfo(final DeviceSpaceInfo deviceSpaceInfo){
        // As with device info, a null argument leaves the old space text unchanged.
        if(deviceSpaceInfo != null){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    deviceSizeTextView.setText("设备空间："+deviceSpaceInfo.toString());
                }
            });
        }
    }
}
