package provider;

/** Columns read from a channel row; TvUtils.queryChannels reads 1 (package), 3 (name) and 5 (app link). */
public final class ChannelProjection {
    public static final String[] PROJECTION = {"_id", "package_name", "type", "display_name", "description",
            "app_link_intent_uri", "internal_provider_id", "browsable"};
}
