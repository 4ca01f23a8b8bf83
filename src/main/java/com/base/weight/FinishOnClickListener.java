/*
 * Dialog click listener that sets result code 1 on its PermissionsActivity and then finishes it;
 * the button index is ignored.
 */
package com.base.weight;

import android.content.DialogInterface;

final class FinishOnClickListener
    implements DialogInterface.OnClickListener
{
    final PermissionsActivity activity;

    FinishOnClickListener(PermissionsActivity permissionsactivity)
    {
        activity = permissionsactivity;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        activity.setResult(1);
        activity.finish();
    }
}
