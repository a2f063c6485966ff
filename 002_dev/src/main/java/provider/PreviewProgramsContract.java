package provider;

import android.media.tv.TvContract;
import android.net.Uri;

/** The TV provider's preview programs table. */
public final class PreviewProgramsContract {
    public static final Uri CONTENT_URI = TvContract.PreviewPrograms.CONTENT_URI;
}
