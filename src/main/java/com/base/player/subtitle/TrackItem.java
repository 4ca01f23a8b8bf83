/*
 * One list row: display label, player track id (-1 for the default placeholder, -2 for the close
 * entry), and the language saved when the row is chosen.
 */
package com.base.player.subtitle;

final class TrackItem {

    public String label;
    public int trackId;
    public String language;
    final SubtitleAdapter adapter;

    public TrackItem(SubtitleAdapter subtitleadapter, String text, int id, String lan) {
        this.adapter = subtitleadapter;
        this.label = text;
        this.trackId = id;
        this.language = lan;
    }
}
