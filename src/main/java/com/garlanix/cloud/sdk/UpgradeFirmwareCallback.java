/*
 * Receives firmware upgrade status codes with a float progress value.
 */
package com.garlanix.cloud.sdk;

public interface UpgradeFirmwareCallback {
    void onProgress(int status, float progress);
}
