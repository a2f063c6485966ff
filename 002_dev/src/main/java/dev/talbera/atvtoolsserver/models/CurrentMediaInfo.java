/*
 * Snapshot of one media session: its metadata, playback state, position, speed, supported actions
 * and volume. The fields are public, so callers fill and read them directly.
 */
package dev.talbera.atvtoolsserver.models;

public class CurrentMediaInfo {
    public String sessionId;
    public String title;
    public String artist;
    public String album;
    public String albumArtUri;
    public long duration = 0;
    public String packageName;
    /**
     * Holds the ordinal of a PlaybackState and starts as NONE, which is 0. Reordering that enum
     * changes what stored values mean.
     */
    public int playbackState = PlaybackState.NONE.ordinal();
    public long position = -1;
    public float speed = 1;
    public long actions;
    public int volumeCurrent = -1;
    public int volumeMax = -1;
    public long timestamp;
    public boolean bitmapAvailable;

    public CurrentMediaInfo() {
    }

    /**
     * Leaves sessionId, both volume fields, timestamp and bitmapAvailable at their defaults, so
     * the volumes stay -1.
     */
    public CurrentMediaInfo(String title, String artist, String album, String albumArtUri, long duration, String packageName, int playbackState, long position, float speed, long actions) {
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.albumArtUri = albumArtUri;
        this.duration = duration;
        this.packageName = packageName;
        this.playbackState = playbackState;
        this.position = position;
        this.speed = speed;
        this.actions = actions;
    }
}
