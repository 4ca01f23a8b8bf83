/*
 * Callbacks for device search start and finish, connection with device details, space changes and
 * disconnection.
 */
package com.garlanix.cloud.sdk;

import com.garlanix.cloud.sdk.bean.DeviceInfo;
import com.garlanix.cloud.sdk.bean.DeviceSpaceInfo;

public interface DiskManagerDelegate {
    void onSearchDeviceStart();

    void onSearchDeviceFinish();

    void onDeviceConnected(DeviceInfo deviceInfo);

    void onDeviceSpaceChanged(DeviceSpaceInfo spaceInfo);

    void onDeviceDisconnect();
}
