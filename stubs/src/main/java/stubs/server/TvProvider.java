// Stand-in for the TV's TV provider (authority android.media.tv) under Robolectric: answers the queries of the channels,
// the preview programs (all, or one channel's with ?channel=<id>) and the Watch Next programs from the TV's state folder
// (<tv.root>/.tvstate/channels.txt and programs.txt, read on each query; format in stubs/README-tv-state.md). Read only.
package stubs.server;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.tv.TvContract;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TvProvider extends ContentProvider {
    static final String[] CHANNEL_COLUMNS = {"_id", "package_name", "type", "display_name", "description", "app_link_intent_uri",
            "internal_provider_id", "browsable"};
    /** What a preview program and a Watch Next program share. */
    static final String[] PROGRAM_COLUMNS = {"_id", "package_name", "type", "title", "episode_title", "season_display_number",
            "episode_display_number", "short_description", "poster_art_uri", "poster_art_aspect_ratio", "intent_uri",
            "duration_millis", "last_playback_position_millis", "release_date", "item_count", "interaction_type",
            "interaction_count", "author", "genre", "live", "start_time_utc_millis", "end_time_utc_millis", "browsable"};
    static final String[] PREVIEW_COLUMNS = concat(PROGRAM_COLUMNS, "channel_id", "weight");
    static final String[] WATCH_NEXT_COLUMNS = concat(PROGRAM_COLUMNS, "watch_next_type", "last_engagement_time_utc_millis");
    static final String WATCH_NEXT = "watch_next";

    /** Registers the stand-in in Robolectric for the TV provider's authority. */
    public static void install() {
        Robolectric.setupContentProvider(TvProvider.class, TvContract.AUTHORITY);
    }

    private static String[] concat(String[] a, String... b) {
        final String[] all = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final String table = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        final List<Map<String, String>> channels = channels();
        switch (table) {
            case "channel":
                return cursor(CHANNEL_COLUMNS, projection, channels);
            case "preview_program":
            case "watch_next_program": {
                final boolean watchNext = table.equals("watch_next_program");
                final String channel = uri.getQueryParameter("channel");
                final List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, String> p : programs(channels)) {
                    final String of = p.get("channel_id");
                    if (watchNext ? WATCH_NEXT.equals(of) : !WATCH_NEXT.equals(of) && (channel == null || channel.equals(of))) rows.add(p);
                }
                return cursor(watchNext ? WATCH_NEXT_COLUMNS : PREVIEW_COLUMNS, projection, rows);
            }
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /** The rows with the columns asked for (null: all of the table's); a column the table has not is refused, as the TV's provider does. */
    private static Cursor cursor(String[] columns, String[] projection, List<Map<String, String>> rows) {
        final String[] asked = projection == null ? columns : projection;
        for (String c : asked) if (!Arrays.asList(columns).contains(c)) throw new IllegalArgumentException("Invalid column " + c);
        final MatrixCursor cursor = new MatrixCursor(asked);
        for (Map<String, String> row : rows) {
            final Object[] values = new Object[asked.length];
            for (int i = 0; i < asked.length; i++) values[i] = row.get(asked[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    private static List<String[]> lines(String name) {
        final File f = new File(String.valueOf(System.getProperty("tv.root")), ".tvstate/" + name);
        final List<String[]> lines = new ArrayList<>();
        try {
            if (f.isFile()) for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                if (!line.isBlank()) lines.add(line.split("\t", -1));
            }
        } catch (IOException e) {
            // an unreadable file answers as an empty one
        }
        return lines;
    }

    private static String field(String[] f, int i) {
        return i < f.length && !f[i].isEmpty() ? f[i] : null;
    }

    /** channels.txt: id, package, display name, description, app link intent URI, browsable (1 unless 0). */
    private static List<Map<String, String>> channels() {
        final List<Map<String, String>> rows = new ArrayList<>();
        for (String[] f : lines("channels.txt")) {
            final Map<String, String> row = new HashMap<>();
            row.put("_id", field(f, 0));
            row.put("package_name", field(f, 1));
            row.put("type", TvContract.Channels.TYPE_PREVIEW);
            row.put("display_name", field(f, 2));
            row.put("description", field(f, 3));
            row.put("app_link_intent_uri", field(f, 4));
            row.put("browsable", "0".equals(field(f, 5)) ? "0" : "1");
            rows.add(row);
        }
        return rows;
    }

    /**
     * programs.txt: id, channel id (or watch_next), title, intent URI, then any other column as column=value; a preview
     * program's package is its channel's unless it names one (package_name=).
     */
    private static List<Map<String, String>> programs(List<Map<String, String>> channels) {
        final List<Map<String, String>> rows = new ArrayList<>();
        for (String[] f : lines("programs.txt")) {
            final Map<String, String> row = new HashMap<>();
            row.put("_id", field(f, 0));
            row.put("channel_id", field(f, 1));
            row.put("title", field(f, 2));
            row.put("intent_uri", field(f, 3));
            row.put("browsable", "1");
            for (Map<String, String> c : channels) {
                if (c.get("_id") != null && c.get("_id").equals(row.get("channel_id"))) row.put("package_name", c.get("package_name"));
            }
            for (int i = 4; i < f.length; i++) {
                final int eq = f[i].indexOf('=');
                if (eq > 0) row.put(f[i].substring(0, eq), f[i].substring(eq + 1));
            }
            rows.add(row);
        }
        return rows;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("the TV provider stand-in is read only: edit <tv.root>/.tvstate/channels.txt, programs.txt");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the TV provider stand-in is read only: edit <tv.root>/.tvstate/channels.txt, programs.txt");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the TV provider stand-in is read only: edit <tv.root>/.tvstate/channels.txt, programs.txt");
    }
}
