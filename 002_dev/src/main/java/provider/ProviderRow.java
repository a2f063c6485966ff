package provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

/** One row of the TV provider, as its column values: what a preview program row and a Watch Next row share. */
public class ProviderRow {
    public final ContentValues values = new ContentValues();

    static <T extends ProviderRow> T fill(T row, Cursor cursor) {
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
