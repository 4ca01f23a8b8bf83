package com.hk.cydara.anywhere.event;

/**
 * Has no payload; it signals that the app language was changed in the settings.
 */
public class LanguageChangedEvent {

    public LanguageChangedEvent() {
    }
}
