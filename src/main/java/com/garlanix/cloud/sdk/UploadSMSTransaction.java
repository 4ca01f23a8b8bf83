/*
 * Batches SMS entries into a native upload transaction created through DiskManager; add appends
 * items one at a time, commit finishes the batch, and finalize releases the native handle.
 */
package com.garlanix.cloud.sdk;

import com.garlanix.cloud.sdk.bean.SMSInfo;

import java.util.List;

public class UploadSMSTransaction {
    private long interiorPoint;

    UploadSMSTransaction(DiskManager manager) {
        interiorPoint = manager.initUploadSMSTransaction_();
    }

    private native void release();

    public native void commit();

    public UploadSMSTransaction add(SMSInfo info) {
        add_(info);
        return this;
    }

    /**
     * Items are added in list order; a null list throws before any item is added.
     */
    public UploadSMSTransaction add(List<SMSInfo> list) {
        for (SMSInfo info : list) {
            add_(info);
        }
        return this;
    }

    private native void add_(SMSInfo info);

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // The zero check skips release when no handle exists; zeroing afterwards stops a second
        // release.
        if (interiorPoint != 0) {
            release();
            interiorPoint = 0;
        }
    }
}
