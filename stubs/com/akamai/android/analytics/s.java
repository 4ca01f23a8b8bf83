// Stand-in for the Akamai media-analytics SDK's event type under its obfuscated name (s), which
// AnalyticsManager.sendEvent hands to the plugin; no caller makes one.
package com.akamai.android.analytics;

public class s {
}
