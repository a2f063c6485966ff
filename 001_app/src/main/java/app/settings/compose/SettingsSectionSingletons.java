/*
 * Creates r0.c_2 wrappers once, when the class initializes, each with its own fixed key. Three are
 * kept in fields, wrapping two DialogButtonLabel values and ChipContent. Two more wrap the
 * textFieldPreferenceContent and sliderPreferenceContent PreferenceItemLambda instances.
 */
package app.settings.compose;

public abstract class SettingsSectionSingletons
{
    public static final r0.c_2 actionLambda;
    public static final r0.c_2 sectionLambda;
    public static final r0.c_2 chipLambda;

    static {
        actionLambda = new r0.c_2(DialogButtonLabel.CANCEL_BUTTON_TWO, false, 343848498);
        sectionLambda = new r0.c_2(DialogButtonLabel.OK_BUTTON_TWO, false, 291328041);
        chipLambda = new r0.c_2(ChipContent.INSTANCE, false, 1675242031);
        new r0.c_2(PreferenceItemLambda.textFieldPreferenceContent, false, 1066156176);
        new r0.c_2(PreferenceItemLambda.sliderPreferenceContent, false, -1630110964);
    }
}
