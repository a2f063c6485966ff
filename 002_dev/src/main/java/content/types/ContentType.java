package content.types;

/** TvContract program types 0..12. */
public enum ContentType {
    MOVIE, TV_SERIES, TV_SEASON, TV_EPISODE, CLIP, EVENT, CHANNEL, TRACK, ALBUM, ARTIST, PLAYLIST, STATION, GAME
}
