// Stand-in for the sunniplayer engine's MediaPlayerManager: the engine's one-time set-up with the
// application context; the stand-in engine keeps the context and needs nothing else.
package net.dortatra.sunniplayer;

import android.content.Context;

public class MediaPlayerManager {

    private static final MediaPlayerManager MANAGER = new MediaPlayerManager();

    private Context context;

    public static MediaPlayerManager getManager() {
        return MANAGER;
    }

    public void init(Context context) {
        this.context = context;
    }
}
