package hid;

import dev.talbera.atvtoolsserver.Injector;

/** The HID mouse: its pointer state (lifecycleLock) and its device while the cursor is on. */
public final class HidDescriptors {
    public static final Injector lifecycleLock = new Injector();
    public static volatile HidDeviceThread device;
}
