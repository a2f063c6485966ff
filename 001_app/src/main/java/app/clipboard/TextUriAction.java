/*
 * Click action that assembles a string from the current name, size, font and text and passes it to
 * the callback. The name, size and text are read from their state holders at invoke time, so one
 * remembered instance sends whatever the fields hold when clicked. The font is fixed at
 * construction. FontNameInputLambda uses variants 0 and 2, and all three branches build the string
 * the same way.
 */
package app.clipboard;

import com.google.android.gms.internal.ads.Hs;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import runtime.FloatState;
import runtime.MutableState;

public final class TextUriAction implements Function0 {

    public final int variant;
    public final MutableState nameState;
    public final FloatState sizeState;
    public final MutableState textState;
    public final String font;
    public final Function1 callback;

    /**
     * The argument order is variant, nameState, textState, sizeState, font, callback, so nameState
     * comes before textState.
     */
    public TextUriAction(int i, MutableState mutableState, MutableState mutableState2, FloatState floatState, String str, Function1 function1) {
        this.variant = i;
        this.nameState = mutableState;
        this.textState = mutableState2;
        this.sizeState = floatState;
        this.font = str;
        this.callback = function1;
    }

    // Builds a "text://" descriptor from the current inputs and hands it to the callback.
    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                String str = (String) this.nameState.getValue();
                float fFloatValue = this.sizeState.floatValue();
                String str2 = (String) this.textState.getValue();
                String uri = Hs.p(new StringBuilder("text://").append(str).append(":").append(fFloatValue).append(":"), this.font, ":", str2);
                // The callback runs synchronously within this click.
                this.callback.invoke(uri);
                break;
            case 1:
                String str3 = (String) this.nameState.getValue();
                float fFloatValue2 = this.sizeState.floatValue();
                String str4 = (String) this.textState.getValue();
                String uri2 = Hs.p(new StringBuilder("text://").append(str3).append(":").append(fFloatValue2).append(":"), this.font, ":", str4);
                this.callback.invoke(uri2);
                break;
            default:
                String str5 = (String) this.nameState.getValue();
                float fFloatValue3 = this.sizeState.floatValue();
                String str6 = (String) this.textState.getValue();
                String uri3 = Hs.p(new StringBuilder("text://").append(str5).append(":").append(fFloatValue3).append(":"), this.font, ":", str6);
                this.callback.invoke(uri3);
                break;
        }
        return Unit.INSTANCE;
    }
}
