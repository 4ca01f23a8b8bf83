package com.syrozo.server;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Test screen for the phone-side playback proxy: shows the address players use to reach
 * VideoServer (started by the application) on this phone.
 */
public class ServerTestActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("VideoServer: http://" + DiskStreamProxy.getInstance(getApplicationContext()).getLocalIp()
                + ":" + VideoServer.port + "/");
        setContentView(text);
    }
}
