/*
 * Runnable that calls CastRemoteDisplayLocalService.access$4300 with the captured service and
 * settings, so that work happens on whichever thread runs it.
 */
package com.google.android.gms.cast;

final class zzu implements Runnable {
    private CastRemoteDisplayLocalService zzapJ;
    private CastRemoteDisplayLocalService.NotificationSettings zzapM;

    zzu(CastRemoteDisplayLocalService service,
        CastRemoteDisplayLocalService.NotificationSettings settings) {
        zzapJ = service;
        zzapM = settings;
    }

    @Override
    public final void run() {
        CastRemoteDisplayLocalService.access$4300(zzapJ, zzapM);
    }
}
