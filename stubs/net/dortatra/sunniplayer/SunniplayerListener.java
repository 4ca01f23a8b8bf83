// Stand-in for the sunniplayer engine's SunniplayerListener: what the engine reports to the
// player (VideoPlayerBase implements it).
package net.dortatra.sunniplayer;

public interface SunniplayerListener {
    void onPlayerPlaying();

    void onPlayerPaused();

    void onPlayerStoped();

    void onPlayerEndReached();

    void onPlayerPositionChanged();

    void onPlayerBuffering(float buffer);

    void onPlayerEncounteredError();

    void onVideoSizeChanged(int width, int height);
}
