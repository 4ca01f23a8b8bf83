// Stand-in for the Youbora library's NexPlayer plugin under its obfuscated name (b.a.a), as
// YoubraUtil calls it: built with the option map; a(Map) adds options, m() gives them, b(NexPlayer)
// starts monitoring a player, b() stops, e() = play, j() = pause, k() = resume, i() = end.
// It keeps the state and logs the events; nothing is sent from here.
package com.npaw.youbora.b.a;

import android.util.Log;

import com.lanlaza.nexplayerengine.NexPlayer;
import com.npaw.youbora.youboralib.data.Options;

import java.util.Map;

public class a {

    private static final String TAG = "Youbora";

    private final Options options = new Options();
    private NexPlayer player;

    public a(Map<String, Object> options) {
        this.options.putAll(options);
    }

    public void a(Map<String, Object> options) {
        this.options.putAll(options);
    }

    public Options m() {
        return options;
    }

    public void b(NexPlayer player) {
        this.player = player;
        Log.d(TAG, "start monitoring " + options.getFromMap("media", "title"));
    }

    public void b() {
        if (player != null) {
            Log.d(TAG, "stop monitoring");
        }
        player = null;
    }

    public void e() {
        Log.d(TAG, "play");
    }

    public void j() {
        Log.d(TAG, "pause");
    }

    public void k() {
        Log.d(TAG, "resume");
    }

    public void i() {
        Log.d(TAG, "end");
    }
}
