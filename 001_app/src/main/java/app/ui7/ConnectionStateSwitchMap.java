/*
 * Static int table sized to ConnectionState's constant count, with index 3 set to 1 and every
 * other entry left at 0.
 */
package app.ui7;

import adb.ConnectionState;

public abstract class ConnectionStateSwitchMap {
    public static final int[] $SwitchMap$adb$ConnectionState;

    static {
        int[] mapping = new int[ConnectionState.values().length];
        try {
            ConnectionState state = ConnectionState.DISCONNECTED;
            mapping[3] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$adb$ConnectionState = mapping;
    }
}
