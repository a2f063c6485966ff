package dev.talbera.atvtoolsserver.models;

import content.types.AspectRatio;
import content.types.AudienceMetric;
import content.types.ContentType;

/** One program of a channel (or of Watch Next), serialized by field name as the app reads it. */
public class ChannelProgram {
    public String id, channelId, packageName;
    public int weight;
    public ContentType type;
    public String posterArtUri;
    public AspectRatio posterArtAspectRatio;
    public int lastPlaybackPositionMillis, durationMillis;
    public String releaseDate;
    public int itemCount;
    public AudienceMetric interactionType;
    public long interactionCount;
    public String author, genre;
    public boolean isLive;
    public long startTimeUtcMillis, endTimeUtcMillis;
    public String title, episodeTitle, seasonNumber, episodeNumber, description, intentUri;

    public ChannelProgram(String id, String channelId, String packageName, int weight, ContentType type, String posterArtUri,
                          AspectRatio posterArtAspectRatio, int lastPlaybackPositionMillis, int durationMillis, String releaseDate,
                          int itemCount, AudienceMetric interactionType, long interactionCount, String author, String genre,
                          boolean isLive, long startTimeUtcMillis, long endTimeUtcMillis, String title, String episodeTitle,
                          String seasonNumber, String episodeNumber, String description, String intentUri) {
        this.id = id; this.channelId = channelId; this.packageName = packageName; this.weight = weight; this.type = type;
        this.posterArtUri = posterArtUri; this.posterArtAspectRatio = posterArtAspectRatio;
        this.lastPlaybackPositionMillis = lastPlaybackPositionMillis; this.durationMillis = durationMillis;
        this.releaseDate = releaseDate; this.itemCount = itemCount; this.interactionType = interactionType;
        this.interactionCount = interactionCount; this.author = author; this.genre = genre; this.isLive = isLive;
        this.startTimeUtcMillis = startTimeUtcMillis; this.endTimeUtcMillis = endTimeUtcMillis; this.title = title;
        this.episodeTitle = episodeTitle; this.seasonNumber = seasonNumber; this.episodeNumber = episodeNumber;
        this.description = description; this.intentUri = intentUri;
    }
}
