/*
 * Wraps a native disk library: a process-wide singleton creates a native instance, stores its
 * handle, and forwards file, device, transfer and record operations to native methods. Public
 * wrappers unpack HameFile and task objects into id strings and paths before calling private
 * native counterparts, passing task objects along too. Device search runs a verification request
 * first and proceeds only if it passed. setDelegate hands a DiskManagerDelegate to native code.
 * The library is loaded in a static block before any native method runs.
 */
package com.garlanix.cloud.sdk;

import android.content.Context;
import android.os.Build;

import com.garlanix.cloud.sdk.bean.ContactInfo;
import com.garlanix.cloud.sdk.bean.DeviceInfo;
import com.garlanix.cloud.sdk.bean.DeviceSpaceInfo;
import com.garlanix.cloud.sdk.bean.DownloadFileInfo;
import com.garlanix.cloud.sdk.bean.HameFile;
import com.garlanix.cloud.sdk.bean.SMSInfo;
import com.garlanix.cloud.sdk.bean.WifiInfo;
import com.garlanix.cloud.sdk.internal.VerifyManager;

import java.io.File;
import java.util.ArrayList;

public class DiskManager {
    // handle of the native instance
    private long interiorPoint;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed manager
     * to other threads.
     */
    private static volatile DiskManager instance;
    private VerifyManager mVerifyManager;

    /**
     * The unsynchronized check skips locking after the first call; the second check inside the
     * lock stops two racing threads from both constructing a manager. The context given on later
     * calls is ignored.
     */
    public static DiskManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DiskManager.class) {
                if (instance == null) {
                    instance = new DiskManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * Prepares a "native" directory under the app's files directory, then starts native init with
     * its absolute path and the device model name.
     */
    private DiskManager(Context context) {
        File nativeDir = new File(context.getFilesDir(), "native");
        if (!nativeDir.exists()) {
            nativeDir.mkdirs();
        }

        // init_ is static because no instance handle exists yet; the handle it returns is kept in
        // interiorPoint.
        this.interiorPoint = init_(nativeDir.getAbsolutePath(), Build.MODEL);
        this.mVerifyManager = VerifyManager.getInstance(context);
        // A verification request is sent here at construction and again on every search.
        this.mVerifyManager.doVerifyRequest();
    }

    public void startSearchDevice() {
        // Uses a timeout of 10.
        this.startSearchDevice(10);
    }

    public void startSearchDevice(int timeout) {
        // If verification has not passed, the call returns without starting a search and without
        // reporting anything from this method.
        this.mVerifyManager.doVerifyRequest();
        if (this.mVerifyManager.isVerifyPassed()) {
            this.startSearchDevice_(timeout);
        }

    }

    public native void setDelegate(DiskManagerDelegate delegate);

    public native void disconnect();

    public native boolean checkDiskPassword(String password);

    public native void setWiFiConnect(WifiInfo wifiInfo, String password);

    public native void setSSID(String ssid);

    public native void setPassword(String password);

    public native void modifyDiskPassword(String oldPassword, String newPassword);

    /**
     * Download-record ids are strings here, while setDownloadFileState takes an int id.
     */
    public void addDownloadFile(String id, String name, String path, long size) {
        this.addDownFileRecode_(id, name, path, size);
    }

    public void setDownloadFileState(int id, int state, int value) {
        this.setDownFileRecode_(id, state, value);
    }

    public void decryptFile(HameFile file, HameFile target) {
        this.decryptFile_(file.getId(), target.getId());
    }

    public void encryptFile(HameFile file, String key) {
        this.encryptFile_(file.getId(), key);
    }

    /**
     * Resolves to the private native removeFile(String), not back to this method, because the
     * argument is a String.
     */
    public void removeFile(HameFile file) {
        this.removeFile(file.getId());
    }

    public void renameFile(HameFile file, String newName) {
        this.renameFile_(file.getId(), newName);
    }

    public void moveFile(HameFile file, HameFile target) {
        this.moveFile_(file.getId(), target.getId());
    }

    /**
     * makeDir_ takes the parent id first and the name second, the reverse of this method's
     * parameters.
     */
    public void makeDir(String name, HameFile parent) {
        // "$0" is passed when no parent directory is given
        this.makeDir_(parent != null ? parent.getId() : "$0", name);
    }

    /**
     * The task object is passed alongside its ids, giving native code access to its progress and
     * cancel methods.
     */
    public void copyFile(CopyFileTask task) {
        this.copyFile_(task.getFileId(), task.getDirId(), task);
    }

    /**
     * Reads the same DownloadFileTask fields as downloadFile and differs only in the native method
     * it calls.
     */
    public void downloadAndDecryptFile(DownloadFileTask task) {
        this.downloadAndDecryptFile_(task.getFileId(), task.getDownloadPath(), task);
    }

    /**
     * Upload takes a local file path and a destination directory id, the reverse of download's
     * file id and local path.
     */
    public void uploadFile(UploadFileTask task) {
        this.uploadFile_(task.getFilePath(), task.getDirId(), task);
    }

    public void downloadFile(DownloadFileTask task) {
        this.downloadFile_(task.getFileId(), task.getDownloadPath(), task);
    }

    public ArrayList<HameFile> getFileList(HameFile dir, int offset, int limit, int order) {
        return this.getFileList(dir, offset, limit, order, null);
    }

    /**
     * A null dir falls back to the same "$0" id makeDir uses; filter may be null, which the
     * shorter overload always passes.
     */
    public ArrayList<HameFile> getFileList(HameFile dir, int offset, int limit, int order, String filter) {
        return this.getFileList_(dir != null ? dir.getId() : "$0", offset, limit, order, filter);
    }

    public ArrayList<DownloadFileInfo> getDownloadFileInfo(int state, int type, int offset, int limit) {
        return this.getDownFileRecode_(state, type, offset, limit);
    }

    /**
     * file must not be null, since getId and getName are called on it directly; both are sent to
     * native code.
     */
    public ArrayList<ContactInfo> getContactList(HameFile file, int offset, int limit) {
        return this.getContactList_(file.getId(), file.getName(), offset, limit);
    }

    public ArrayList<SMSInfo> getSMSInfList(HameFile file, int offset, int limit) {
        return this.getSMSInfList(file, offset, limit, null);
    }

    /**
     * Same contract as getContactList: file must be non-null, and filter may be null, as the
     * shorter overload passes.
     */
    public ArrayList<SMSInfo> getSMSInfList(HameFile file, int offset, int limit, String filter) {
        return this.getSMSInfoList_(file.getId(), file.getName(), offset, limit, filter);
    }

    /**
     * Public native variants; decryptFile and encryptFile unwrap HameFile objects before reaching
     * them.
     */
    public native void decryptFile_(String fileId, String targetId);

    public native void encryptFile_(String fileId, String key);

    public native int getAutoPowerOffTime();

    public native DeviceInfo getDeviceInfo();

    public native ArrayList<WifiInfo> searchDeviceWifiList();

    public native void setAutoPowerOffTime(int time);

    public native DeviceSpaceInfo getDeviceSpaceInfo();

    public native void formatDisk();

    public native void shutdownDevice();

    public native void rebootDevice();

    public native void upgradeFirmware(String path, UpgradeFirmwareCallback callback);

    public native String getFirmwareVersion();

    private native void setDownFileRecode_(int id, int state, int value);

    private native void addDownFileRecode_(String id, String name, String path, long size);

    private native ArrayList<DownloadFileInfo> getDownFileRecode_(int state, int type, int offset, int limit);

    /**
     * Package-private, so native transaction handles are created through the transaction
     * constructors in this package.
     */
    native long initUploadContactTransaction_();

    native long initUploadSMSTransaction_();

    /**
     * Each call returns a new transaction whose handle comes from initUploadContactTransaction_.
     */
    public UploadContactTransaction beginUploadContactTransaction() {
        return new UploadContactTransaction(this);
    }

    public UploadSMSTransaction beginUploadSMSTransaction() {
        return new UploadSMSTransaction(this);
    }

    private static native long init_(String dir, String model);

    private native void startSearchDevice_(int timeout);

    private native void removeFile(String fileId);

    private native void renameFile_(String fileId, String newName);

    private native void moveFile_(String fileId, String targetId);

    private native void makeDir_(String parentId, String name);

    private native void copyFile_(String fileId, String dirId, CopyFileTask task);

    private native void downloadAndDecryptFile_(String fileId, String downloadPath, DownloadFileTask task);

    private native void uploadFile_(String filePath, String dirId, UploadFileTask task);

    private native void downloadFile_(String fileId, String downloadPath, DownloadFileTask task);

    private native ArrayList<HameFile> getFileList_(String dirId, int offset, int limit, int order, String filter);

    private native ArrayList<ContactInfo> getContactList_(String fileId, String fileName, int offset, int limit);

    private native ArrayList<SMSInfo> getSMSInfoList_(String fileId, String fileName, int offset, int limit, String filter);

    static {
        // Loads the wifi_disk_jni library once, during class initialization, before getInstance
        // can reach init_.
        System.loadLibrary("wifi_disk_jni");
    }
}
