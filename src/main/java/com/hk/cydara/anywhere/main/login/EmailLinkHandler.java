/*
 * Routes taps on links inside the error dialog's HTML text by the link's type attribute. A type of
 * email opens a mail-app chooser addressed to the link target. A type of verify_email opens the
 * account confirmation page through ErrorDialog. A link with no attribute map opens as a plain
 * URL, while a map with any other type, or none, is ignored.
 */
package com.hk.cydara.anywhere.main.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.hk.cydara.anywhere.utils.HtmlLinkHandler;

import java.util.Map;

final class EmailLinkHandler extends HtmlLinkHandler {

    final ErrorDialog owner;

    EmailLinkHandler(ErrorDialog errorDialog) {
        owner = errorDialog;
    }

    @Override
    public final void onLinkClick(View view, String url, Map<String, String> attributeMap) {
        if (attributeMap != null) {
            String type = attributeMap.get("type");
            if ("email".equals(type)) {
                Log.d("CCCC","HERE3");
                Context context = view.getContext();
                try {
                    Log.i("devuser", "sendEmail: email = " + url);
                    Uri emailUri = Uri.parse("mailto:" + url);
                    Intent it = new Intent(Intent.ACTION_SENDTO, emailUri);
                    it.putExtra(Intent.EXTRA_CC, url);
                    Intent chooser = Intent.createChooser(it, "请选择邮件类应用");
                    // The view's context comes from a layout inflated with the application
                    // context, and starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(chooser);
                } catch (Exception e) {
                    Log.e("sendEmail",e.getMessage());
                }

            } else if ("verify_email".equals(type)) {
                ErrorDialog.openVerifyEmailPage(view.getContext());
            }
        } else {
            HtmlLinkHandler.openUrl(view.getContext(), url);
        }
    }

}
