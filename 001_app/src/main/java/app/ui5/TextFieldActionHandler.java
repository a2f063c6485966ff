/*
 * Re-invokes ComposeScreensKt.TextFieldCard with the field texts, the flags and the action
 * captured at construction.
 */
package app.ui5;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextFieldActionHandler implements Function2 {
    public final String title;
    public final String label;
    public final String value;
    public final boolean enabled;
    public final String placeholder;
    public final Function0 onAction;
    public final boolean readOnly;
    public final boolean singleLine;
    /**
     * Forwarded unchanged as TextFieldCard's last argument. The constructor's changed argument is
     * not stored.
     */
    public final int defaults;

    public TextFieldActionHandler(String title, String label, String value, boolean enabled, String placeholder, Function0 onAction, boolean readOnly, boolean singleLine, int changed, int defaults) {
        this.title = title;
        this.label = label;
        this.value = value;
        this.enabled = enabled;
        this.placeholder = placeholder;
        this.onAction = onAction;
        this.readOnly = readOnly;
        this.singleLine = singleLine;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedFlags) {
        i0.s_2 composer = (i0.s_2) composerObject;
        ((Number) changedFlags).intValue();
        // The incoming changedFlags is read as a number and then discarded. The flags argument is
        // always i0.b_2.w(7), so each call passes the same value.
        ComposeScreensKt.TextFieldCard(this.title, this.label, this.value, this.enabled, this.placeholder, this.onAction, this.readOnly, this.singleLine, composer, i0.b_2.w(7), this.defaults);
        return Unit.INSTANCE;
    }
}
