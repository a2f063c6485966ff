package provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

/** One preview program row of the TV provider, as its column values (null projection: all columns). */
public final class ProgramRow {
    public static final String[] PROJECTION = null;
    public final ContentValues values = new ContentValues();

    public static ProgramRow fromCursor(Cursor cursor) {
        ProgramRow row = new ProgramRow();
        DatabaseUtils.cursorRowToContentValues(cursor, row.values);
        return row;
    }

    public Uri posterArtUri() {
        String s = values.getAsString("poster_art_uri");
        return s == null ? null : Uri.parse(s);
    }

    public Uri intentUri() {
        String s = values.getAsString("intent_uri");
        return s == null ? null : Uri.parse(s);
    }
}
