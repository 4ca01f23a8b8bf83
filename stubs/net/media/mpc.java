// Stand-in for the native media proxy client net.media.mpc (the local stream proxy the players
// build "http://127.0.0.1:<port>/..." URLs on): start() brings it up, getPort() answers its port
// (-1 while it is down), MPCStop() takes it down; setAuthParam keeps the item being played.
// The stand-in engine opens play URLs without fetching them, so no socket is opened.
package net.media;

public class mpc {

    private static final mpc INSTANCE = new mpc();
    private static final int PORT = 18080;

    private boolean running;
    private int mediaType;
    private String mid;
    private String pid;
    private int serial;

    public static mpc getInstance() {
        return INSTANCE;
    }

    public void start() {
        running = true;
    }

    public void MPCStop() {
        running = false;
    }

    public int getPort() {
        return running ? PORT : -1;
    }

    public void setAuthParam(int mediaType, String mid, String pid, int serial) {
        this.mediaType = mediaType;
        this.mid = mid;
        this.pid = pid;
        this.serial = serial;
    }

    /** The id of the media server the proxy uses; the stand-in has only this machine. */
    public String MPCGetCurrentServerID() {
        return "local";
    }
}
