/*
 * Creates two shared r0.c_2 wrappers once, when the class initializes. They wrap the first two
 * PreferenceItemLambda instances, each with its own fixed integer key.
 */
package app.settings.compose;

public abstract class ListPreferenceSingletons
{
    public static final r0.c_2 defaultPreferenceLambda;
    public static final r0.c_2 selectedPreferenceLambda;

    static {
        defaultPreferenceLambda = new r0.c_2(PreferenceItemLambda.emptyContent, false, -1694088339);
        selectedPreferenceLambda = new r0.c_2(PreferenceItemLambda.emptyContentAlt, false, 1998655096);
    }
}
