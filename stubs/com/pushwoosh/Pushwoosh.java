// Stand-in for the Pushwoosh 5 SDK's Pushwoosh (the served Pushwoosh 4.x has another API): keeps
// the sender id; registerForPushNotifications answers, on the main thread, that registration
// failed, since there is no push service here.
package com.pushwoosh;

import android.os.Handler;
import android.os.Looper;

import com.pushwoosh.exception.RegisterForPushNotificationsException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;

public class Pushwoosh {

    private static final Pushwoosh INSTANCE = new Pushwoosh();

    private String senderId;

    private Pushwoosh() {
    }

    public static Pushwoosh getInstance() {
        return INSTANCE;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void registerForPushNotifications(final Callback<String, RegisterForPushNotificationsException> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.process(Result.<String, RegisterForPushNotificationsException>fromException(
                        new RegisterForPushNotificationsException("no push service (sender id " + senderId + ")")));
            }
        });
    }
}
