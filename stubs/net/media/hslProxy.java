// Stand-in for the native HLS download proxy net.media.hslProxy (phone downloads, which the app's
// flags keep off): init/exit, download(url, quality) gives a new download id, delete and
// vodLocalProxyStartVodid take one, getIpport() is the local address downloaded files are played
// from. Nothing is fetched, so no progress is ever reported to the DownloadProgressInterface.
package net.media;

public class hslProxy {

    public interface DownloadProgressInterface {
        void onProgress(int downloadType, long vodid, int progress, String url);
    }

    private static final hslProxy INSTANCE = new hslProxy();

    private long lastId;
    private DownloadProgressInterface progressCallback;

    public static hslProxy getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    public void exit() {
    }

    public synchronized long download(String url, int quality) {
        return ++lastId;
    }

    public void delete(long vodId) {
    }

    public void vodLocalProxyStartVodid(long vodId) {
    }

    public void setDownloadProgressCallback(DownloadProgressInterface callback) {
        progressCallback = callback;
    }

    public String getIpport() {
        return "http://127.0.0.1:18081";
    }
}
