package app.tv.util;

/** Slot for a second input manager handle (ServiceAccess.inputMirror); nothing fills it yet. */
public final class InputHolder {
}
