/*
 * Plain timestamped byte chunk. Note that the constructor takes utcMs before size.
 */
package com.jalnotor.wlsdk;

public class DataItem {
    public boolean valid = false;
    public int size = 0;
    public long utcMs = 0;
    public byte[] data = null;
    public DataItem (boolean valid, long utcMs, int size, byte[] data) {
        this.valid = valid;
        this.utcMs = utcMs;
        this.size = size;
        this.data = data;
    }
}
