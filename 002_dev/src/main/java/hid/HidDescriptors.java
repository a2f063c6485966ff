package hid;

import dev.talbera.atvtoolsserver.Injector;

/** The HID mouse: its pointer state (mouse) and its device while the cursor is on. */
public final class HidDescriptors {
    public static final Injector mouse = new Injector();
    public static volatile HidDeviceThread device;
}
