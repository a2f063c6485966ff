package keydefs;

import app.hid.HidCodeInfo;
import kotlin.Pair;

/** The rows of HidKeyTables' maps. */
public final class CommandBuilder {
    private CommandBuilder() { }

    /** A usage-table row: the usage, to its names and description. */
    public static Pair<Integer, HidCodeInfo> create(String name, int usage, String displayName, String description, int code) {
        return new Pair<>(usage, new HidCodeInfo(name, displayName, code, description));
    }

    /** A key-code row: the Android key code, to its (usage, page). */
    public static Pair<Integer, Pair<Integer, Integer>> usageEntry(int usage, int page, int keyCode) {
        return new Pair<>(keyCode, new Pair<>(usage, page));
    }
}
