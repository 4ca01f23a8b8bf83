// Stand-in for the Google IMA SDK's AdEvent, its AdEventListener and the AdEventType values the
// players switch on. No event is ever raised here, since no ad loads.
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {

    enum AdEventType {
        LOADED, STARTED, PAUSED, COMPLETED, CLICKED, FIRST_QUARTILE, THIRD_QUARTILE, SKIPPED,
        SKIPPABLE_STATE_CHANGED, CONTENT_PAUSE_REQUESTED, CONTENT_RESUME_REQUESTED, ALL_ADS_COMPLETED
    }

    interface AdEventListener {
        void onAdEvent(AdEvent adEvent);
    }

    AdEventType getType();
}
