package provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;

/** One channel row of the TV provider, as its column values. */
public final class ChannelRow {
    public final ContentValues values = new ContentValues();

    public static ChannelRow fromCursor(Cursor cursor) {
        ChannelRow row = new ChannelRow();
        DatabaseUtils.cursorRowToContentValues(cursor, row.values);
        return row;
    }
}
