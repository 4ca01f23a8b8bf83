/*
 * Loads the SMS list away from the UI thread and sends it to the activity's handler as message
 * code 1.
 */
package com.syrozo.ui;

import android.os.Message;

import com.garlanix.cloud.sdk.bean.HameFile;
import com.garlanix.cloud.sdk.bean.SMSInfo;
import com.garlanix.cloud.sdk.exception.DeviceNotFoundException;
import com.garlanix.cloud.sdk.exception.ErrorCodeException;

import java.util.ArrayList;

final class SmsLoadThread extends Thread {
    final SmsActivity activity;

    @Override
    public final void run() {
        try {
            // The fixed arguments 0 and 100 are passed along with the file. A
            // DeviceNotFoundException or ErrorCodeException is only printed, so no message is sent
            // and the list is left as it was.
            ArrayList<SMSInfo> contacts = activity.diskManager
                    .getSMSInfList(file, 0, 100);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = contacts;
            activity.handler.sendMessage(msg);
        }
        catch (DeviceNotFoundException e) {
            e.printStackTrace();
        }
        catch (ErrorCodeException e) {
            e.printStackTrace();
        }
    }

    SmsLoadThread(SmsActivity smsactivity, HameFile hamefile) {
        super();
        activity = smsactivity;
        file = hamefile;
    }

    final HameFile file;
}
