/*
 * Carries the AreaCodeActivity that AreaCodeLoader posts on the EventBus once its read finishes;
 * the byte argument is unused.
 */
package com.hk.cydara.anywhere.main.register;

final class AreaCodeEvent {

    final AreaCodeActivity activity;

    private AreaCodeEvent(AreaCodeActivity areaCodeActivity) {
        this.activity = areaCodeActivity;
    }

    AreaCodeEvent(AreaCodeActivity areaCodeActivity, byte marker) {
        this(areaCodeActivity);
    }
}
