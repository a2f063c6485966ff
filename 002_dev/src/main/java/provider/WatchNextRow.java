package provider;

import android.database.Cursor;

/** One Watch Next row of the TV provider, as its column values (null projection: all columns). */
public final class WatchNextRow extends ProviderRow {
    public static final String[] PROJECTION = null;

    public static WatchNextRow fromCursor(Cursor cursor) {
        return fill(new WatchNextRow(), cursor);
    }
}
