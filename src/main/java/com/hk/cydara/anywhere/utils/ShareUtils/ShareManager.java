/*
 * Opens the system share chooser for a share item's plain text. A null context or item makes the
 * call do nothing, and any exception while building or launching the chooser is printed rather
 * than thrown.
 */
package com.hk.cydara.anywhere.utils.ShareUtils;

import android.content.Context;
import android.content.Intent;

import com.cydara.anywhere.otto.R;

public class ShareManager {
    public static void shareText(Context context, ShareItem shareItem) {
        try {
            if (context == null) {
                return;
            }

            if (shareItem == null) {
                return;
            }

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareItem.text);
            // Needed so the chooser can start from a context that is not an Activity.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.setType("text/plain");
            context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
