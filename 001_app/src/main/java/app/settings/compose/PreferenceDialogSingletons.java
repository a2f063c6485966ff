/*
 * Creates the shared dialogLambda wrapper once, at class initialization. PreferenceBranchLambda
 * kind 0 passes this wrapper to its dialog call.
 */
package app.settings.compose;

public abstract class PreferenceDialogSingletons
{
    public static final r0.c_2 dialogLambda;

    static {
        dialogLambda = new r0.c_2(DialogButtonLabel.CANCEL_BUTTON, false, -1316074686);
        new r0.c_2(PreferenceItemLambda.listPreferenceContent, false, -1439537174);
        new r0.c_2(PreferenceItemLambda.radioPreferenceContent, false, 743841197);
    }
}
