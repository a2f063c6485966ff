/*
 * Wraps an I0.f value, hint text, corner radius, border colour and click action as a two-argument
 * callable that renders ComposeScreens.Badge with them, passing the result of i0.b_2.w(49) last.
 */
package app.ui7;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TextFieldContent implements Function2 {
    public final long borderColor;
    public final float cornerRadius;
    public final I0.f focusRequester;
    public final String hint;
    public final Function0 onClick;

    public TextFieldContent(I0.f focusRequester, String str, float f, long j, Function0 function0, int i) {
        this.focusRequester = focusRequester;
        this.hint = str;
        this.cornerRadius = f;
        this.borderColor = j;
        this.onClick = function0;
    }

    /**
     * The first argument must be an i0.s_2; the second is cast to Number and its value dropped.
     */
    public final Object invoke(Object obj, Object obj2) {
        i0.s_2 composer = (i0.s_2) obj;
        ((Number) obj2).intValue();
        int changed = i0.b_2.w(49);
        ComposeScreens.Badge(this.focusRequester, this.hint, this.cornerRadius, this.borderColor, this.onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
