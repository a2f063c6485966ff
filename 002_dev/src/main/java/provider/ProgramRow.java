package provider;

import android.database.Cursor;

/** One preview program row of the TV provider, as its column values (null projection: all columns). */
public final class ProgramRow extends ProviderRow {
    public static final String[] PROJECTION = null;

    public static ProgramRow fromCursor(Cursor cursor) {
        return fill(new ProgramRow(), cursor);
    }
}
