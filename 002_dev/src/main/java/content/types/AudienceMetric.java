package content.types;

/** TvContract interaction types 0..6. */
public enum AudienceMetric {
    VIEWS, LISTENS, FOLLOWERS, FANS, LIKES, THUMBS, VIEWERS
}
