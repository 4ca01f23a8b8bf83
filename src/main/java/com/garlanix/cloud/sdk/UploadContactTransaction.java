/*
 * Batches contacts into a native upload transaction whose handle DiskManager creates at
 * construction; add appends items one at a time, commit finishes the batch, and finalize releases
 * the native handle.
 */
package com.garlanix.cloud.sdk;

import com.garlanix.cloud.sdk.bean.ContactInfo;

import java.util.List;

public class UploadContactTransaction {
    private long interiorPoint;

    UploadContactTransaction(DiskManager manager) {
        interiorPoint = manager.initUploadContactTransaction_();
    }

    private native void release();

    public native void commit();

    public UploadContactTransaction add(ContactInfo info) {
        add_(info);
        return this;
    }

    /**
     * Items are added in list order; a null list throws before any item is added.
     */
    public UploadContactTransaction add(List<ContactInfo> list) {
        for (ContactInfo info : list) {
            add_(info);
        }
        return this;
    }

    private native void add_(ContactInfo info);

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
