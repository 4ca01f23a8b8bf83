// Stand-in for the Permissions4M library's PermissionsProxy: the interface that the generated
// <Activity>$$PermissionsProxy classes implement; Permissions4M reports a request's outcome
// through it.
package com.joker.api;

import android.content.Intent;

public interface PermissionsProxy<T> {
    void rationale(T source, int requestCode);

    void granted(T source, int requestCode);

    void denied(T source, int requestCode);

    void intent(T source, int requestCode, Intent intent);

    boolean customRationale(T source, int requestCode);

    void startSyncRequestPermissionsMethod(T source);
}
