package com.sollania.tvbaw.paymentlib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver for the store's purchases-updated broadcast; tells its listener.
 */
public class BroadcastManager extends BroadcastReceiver {
    public interface BroadcastListener {
        void receivedBroadcast();
    }

    private final BroadcastListener listener;

    public BroadcastManager(BroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.receivedBroadcast();
        }
    }
}
