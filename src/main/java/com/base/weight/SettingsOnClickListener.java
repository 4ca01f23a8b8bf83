/*
 * Dialog click listener that calls startAppSettings on its PermissionsActivity whatever button
 * index arrives, without finishing the activity.
 */
package com.base.weight;

import android.content.DialogInterface;

final class SettingsOnClickListener
    implements DialogInterface.OnClickListener
{
    final PermissionsActivity activity;

    SettingsOnClickListener(PermissionsActivity permissionsactivity)
    {
        activity = permissionsactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.startAppSettings();
    }
}
