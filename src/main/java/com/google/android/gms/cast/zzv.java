/*
 * Session callback that, when a remote display ends, logs the status code and then calls a static
 * CastRemoteDisplayLocalService method with false.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

final class zzv
    implements CastRemoteDisplay.CastRemoteDisplaySessionCallbacks {
  /**
   * The service argument is not stored.
   */
  zzv(CastRemoteDisplayLocalService service) {
  }

  @Override
  public final void onRemoteDisplayEnded(Status status) {
    // %d formats the integer status code boxed into the argument array.
    CastRemoteDisplayLocalService.zzapq.zzb(
        String.format("Cast screen has ended: %d", new Object[]{
            Integer.valueOf(status.getStatusCode())
        }));
    CastRemoteDisplayLocalService.access$3800(false);
  }
}
