/*
 * Same table shape as LifecycleEventMap, with slot 4 set to 1 and all others 0, read by
 * LifecycleStateObserver.
 */
package app.ui7;

public abstract class LifecycleStateMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[androidx.lifecycle.p_2.values().length];
        try {
            androidx.lifecycle.p_2 destroyed = androidx.lifecycle.p_2.DESTROYED;
            iArr[4] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
