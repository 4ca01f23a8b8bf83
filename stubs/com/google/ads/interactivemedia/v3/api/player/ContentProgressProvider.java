// Stand-in for the Google IMA SDK's ContentProgressProvider: the player tells the ad loader how
// far the content has played.
package com.google.ads.interactivemedia.v3.api.player;

public interface ContentProgressProvider {
    VideoProgressUpdate getContentProgress();
}
