/*
 * Opens a password dialog for the tapped Wi-Fi network. The network is read from the list's
 * adapter by position, and the dialog layout is inflated again on each tap. Its confirm button
 * gets a WifiConfirmListener bound to that network and to that dialog's password field.
 */
package com.syrozo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.garlanix.cloud.sdk.bean.WifiInfo;
import com.cydara.anywhere.otto.R;

final class WifiItemClickListener implements AdapterView.OnItemClickListener {

    final WifiListActivity activity;

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view,
            int i, long l) {
        WifiInfo wifiInfo = (WifiInfo) adapterview.getAdapter().getItem(i);
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(
                activity);
        View dialog = LayoutInflater.from(activity).inflate(
                R.layout.set_wifi_password_dialog, null);
        final EditText passwordEdit = (EditText) dialog
                .findViewById(R.id.password_edit);
        Button confirmBtn = (Button) dialog.findViewById(R.id.confirm);
        confirmBtn.setOnClickListener(new WifiConfirmListener(activity, passwordEdit, wifiInfo));
        builder.setView(dialog);
        // The dialog is stored on the activity so WifiConfirmListener can dismiss it; each tap
        // replaces the stored reference with the new dialog.
        activity.alertDialog = builder.create();
        activity.alertDialog.show();
    }

    WifiItemClickListener(WifiListActivity wifilistactivity) {
        super();
        activity = wifilistactivity;
    }
}
