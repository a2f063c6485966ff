package provider;

import android.media.tv.TvContract;
import android.net.Uri;

/** The TV provider's channels table. */
public final class ChannelsContract {
    public static final Uri CONTENT_URI = TvContract.Channels.CONTENT_URI;
}
