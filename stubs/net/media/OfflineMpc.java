// Stand-in for the native offline decryption client net.media.OfflineMpc (the U-disk device,
// which the app's flags keep off): no key can be added (addKey answers non-zero, so callers pass
// the data through unchanged), getKey finds none, dencryptBuf returns the bytes as they are.
package net.media;

public class OfflineMpc {

    private static final OfflineMpc INSTANCE = new OfflineMpc();

    public static OfflineMpc getInstance() {
        return INSTANCE;
    }

    public int addKey(byte[] key) {
        return -1;
    }

    public byte[] getKey(byte[] data) {
        return null;
    }

    public byte[] dencryptBuf(byte[] buf) {
        return buf;
    }
}
