// Stand-in for the native player library's net.media.player.PlayerManager: set up once with the
// application context; the stand-in engine keeps it and needs nothing else.
package net.media.player;

import android.content.Context;

public class PlayerManager {

    private static final PlayerManager INSTANCE = new PlayerManager();

    private Context context;

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
