/*
 * Creates r0.c_2 wrappers once, at class initialization. toggleLambda and dropdownLambda wrap two
 * DialogButtonLabel values, and two further wrappers hold the multi-select and switch
 * PreferenceItemLambda instances.
 */
package app.settings.compose;

public abstract class ToggleSingletons
{
    public static final r0.c_2 toggleLambda;
    public static final r0.c_2 dropdownLambda;

    static {
        final int mask = 1 << 0;
        toggleLambda = new r0.c_2(DialogButtonLabel.CANCEL_BUTTON_ALT, false, 1668324637);
        dropdownLambda = new r0.c_2(DialogButtonLabel.OK_BUTTON, false, -1748350714);
        new r0.c_2(PreferenceItemLambda.multiSelectPreferenceContent, false, 803807477);
        new r0.c_2(PreferenceItemLambda.switchPreferenceContent, false, -1023250542);
    }
}
