/*
 * Reads the PhoneCountryCode.txt asset line by line into a list of strings, run as a Callable, and
 * posts an AreaCodeEvent on the default EventBus before returning the list. The event is posted
 * even when the asset failed to open or a read failed part way, so a listener may see an empty or
 * partial list.
 */
package com.hk.cydara.anywhere.main.register;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

final class AreaCodeLoader implements Callable {

    final AreaCodeActivity activity;

    AreaCodeLoader(AreaCodeActivity activity) {
        this.activity = activity;
    }

    private List<String> loadAreaCodes() {
        InputStream inputStream = null;
        try {
            inputStream = activity.getAssets().open("PhoneCountryCode.txt");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The capacity of 250 only presizes the list; more lines still fit.
        List<String> areacodes = new ArrayList<>(250);
        if (inputStream != null) {
            String text;
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            try {
                while ((text = bufferedReader.readLine()) != null)
                    areacodes.add(text);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing the reader also closes the asset stream it wraps.
                AreaCodeActivity.closeQuietly(bufferedReader);
            }
        }
        EventBus.getDefault().post(new AreaCodeEvent(activity, (byte) 0));
        return areacodes;
    }

    @Override
    public Object call() {
        return loadAreaCodes();
    }
}
