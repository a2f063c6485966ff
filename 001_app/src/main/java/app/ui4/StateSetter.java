/*
 * One-argument callback whose behavior is chosen by kind; most kinds write a value derived from
 * the argument into the stored state. Kinds 0 to 2 filter typed text. Kind 3 returns a Boolean.
 * Kinds 4 and 13 unpack packed longs, and kind 14 stores a Boolean read from its argument. Kinds
 * 6, 8 and 10 store a C0.f image, kinds 11 and 19 return a NativeAdDisposable, and kinds 21 and 22
 * call a function held in state. All remaining kinds store their argument unchanged. Any throwable
 * is rethrown unchanged through rethrow$.
 */
package app.ui4;

import android.graphics.Bitmap;

import app.ui3.NativeAdDisposable;
import app.dispatch2.b4_2;

public final class StateSetter implements m9.c_2 {
    public final int kind;
    public final i0.b0_2 state;

    public StateSetter(int kind, i0.b0_2 state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1) {
        try {
            switch (this.kind) {
                case 0: {
                    // Keeps letters, digits and dots, so "a-b.1 " becomes "ab.1".
                    // Character.isLetterOrDigit also admits non-ASCII letters and digits. Unlike
                    // kind 1, there is no length limit, and the state is written even when the
                    // result is empty.
                    String input = (String) p1;
                    StringBuilder sb = new StringBuilder();
                    int length = input.length();
                    for (int i = 0; i < length; i++) {
                        char ch = input.charAt(i);
                        if (Character.isLetterOrDigit(ch) || ch == '.') {
                            sb.append(ch);
                        }
                    }
                    String filtered = sb.toString();
                    this.state.setValue(filtered);
                    return Y8.z_2.a;
                }
                case 1: {
                    String input = (String) p1;
                    StringBuilder sb = new StringBuilder();
                    int length = input.length();
                    for (int i = 0; i < length; i++) {
                        char ch = input.charAt(i);
                        if (Character.isDigit(ch)) {
                            sb.append(ch);
                        }
                    }
                    String filtered = sb.toString();
                    // Digits are capped at five. "12-345" stores "12345", but "123456" is dropped
                    // entirely and the state keeps its previous value.
                    if (filtered.length() <= 5) {
                        this.state.setValue(filtered);
                    }
                    return Y8.z_2.a;
                }
                case 2: {
                    String input = (String) p1;
                    StringBuilder sb = new StringBuilder();
                    int length = input.length();
                    for (int i = 0; i < length; i++) {
                        char ch = input.charAt(i);
                        if (Character.isLetterOrDigit(ch) || ch == '.' || ch == ':') {
                            sb.append(ch);
                        }
                    }
                    String filtered = sb.toString();
                    this.state.setValue(filtered);
                    return Y8.z_2.a;
                }
                case 3:
                    // True unless the argument is b4_2.Hidden while the state holds a number other
                    // than -1; Hidden with state 2 gives false, and Hidden with -1 gives true.
                    return Boolean.valueOf(((b4_2) p1) != b4_2.Hidden || ((Number) this.state.getValue()).intValue() == -1);
                case 4: {
                    // Packed size: width in the high 32 bits, height in the low 32 bits.
                    long size = ((S0.y_2) p1).s();
                    // Each 32-bit half is read as a signed int before becoming a float, so a half
                    // with its top bit set gives a negative value and fails the positivity test
                    // below.
                    float width = (int) (size >> 32);
                    float height = (int) (size & 4294967295L);
                    // The pair is replaced only when both sides are positive and at least one
                    // differs from the stored pair. A 0 by 100 size is ignored, and 300 by 200 is
                    // not rewritten when the state already holds 300 by 200.
                    if (width > 0.0f && height > 0.0f && (width != ((Number) ((Y8.j) this.state.getValue()).b).floatValue() || height != ((Number) ((Y8.j) this.state.getValue()).e).floatValue())) {
                        this.state.setValue(new Y8.j(Float.valueOf(width), Float.valueOf(height)));
                    }
                    return Y8.z_2.a;
                }
                case 5: {
                    r1.f density = (r1.f) p1;
                    this.state.setValue(density);
                    return Y8.z_2.a;
                }
                case 6: {
                    // Kinds 6, 8 and 10 share this body: the argument's b.a goes through K4.a_2.y,
                    // and the resulting Bitmap is wrapped in C0.f before it is stored.
                    Bitmap bitmap = K4.a_2.y(((u4.f) p1).b.a);
                    C0.f image = new C0.f(bitmap);
                    this.state.setValue(image);
                    return Y8.z_2.a;
                }
                case 7: {
                    C0.f image = (C0.f) p1;
                    this.state.setValue(image);
                    return Y8.z_2.a;
                }
                case 8: {
                    Bitmap bitmap = K4.a_2.y(((u4.f) p1).b.a);
                    C0.f image = new C0.f(bitmap);
                    this.state.setValue(image);
                    return Y8.z_2.a;
                }
                case 9: {
                    C0.f image = (C0.f) p1;
                    this.state.setValue(image);
                    return Y8.z_2.a;
                }
                case 10: {
                    Bitmap bitmap = K4.a_2.y(((u4.f) p1).b.a);
                    C0.f image = new C0.f(bitmap);
                    this.state.setValue(image);
                    return Y8.z_2.a;
                }
                case 11:
                    // Returns a new NativeAdDisposable built from 1 and the state and writes
                    // nothing; kind 19 does the same with 2.
                    return new NativeAdDisposable(1, this.state);
                case 12: {
                    String text = (String) p1;
                    this.state.setValue(text);
                    return Y8.z_2.a;
                }
                case 13: {
                    // Stores the top 32 bits of a as an int; for example, 0x0000000500000003 gives
                    // 5.
                    Integer high = Integer.valueOf((int) (((r1.l_2) p1).a >> 32));
                    this.state.setValue(high);
                    return Y8.z_2.a;
                }
                case 14: {
                    Boolean focused = Boolean.valueOf(((A0.w_2) p1).b());
                    this.state.setValue(focused);
                    return Y8.z_2.a;
                }
                case 15: {
                    String text = (String) p1;
                    this.state.setValue(text);
                    return Y8.z_2.a;
                }
                case 16: {
                    String text = (String) p1;
                    this.state.setValue(text);
                    return Y8.z_2.a;
                }
                case 17: {
                    Boolean flag = (Boolean) p1;
                    // booleanValue unboxes the argument, so a null throws NullPointerException
                    // before the state is written; kinds 24 to 27 behave the same way.
                    flag.booleanValue();
                    this.state.setValue(flag);
                    return Y8.z_2.a;
                }
                case 18: {
                    String text = (String) p1;
                    this.state.setValue(text);
                    return Y8.z_2.a;
                }
                case 19:
                    return new NativeAdDisposable(2, this.state);
                case 20: {
                    String text = (String) p1;
                    this.state.setValue(text);
                    return Y8.z_2.a;
                }
                case 21: {
                    // Here the state holds a one-argument function: kind 21 calls it and discards
                    // the result, while kind 22 returns the result as a float.
                    Float value = (Float) p1;
                    value.getClass();
                    ((m9.c_2) this.state.getValue()).invoke(value);
                    return Y8.z_2.a;
                }
                case 22: {
                    Float value = (Float) p1;
                    value.getClass();
                    // The result must be a Number or a ClassCastException follows, and the float
                    // is boxed back to Float as the return value.
                    return ((Number) ((m9.c_2) this.state.getValue()).invoke(value)).floatValue();
                }
                case 23: {
                    S0.y_2 coordinates = (S0.y_2) p1;
                    this.state.setValue(coordinates);
                    return Y8.z_2.a;
                }
                case 24: {
                    Boolean flag = (Boolean) p1;
                    flag.booleanValue();
                    this.state.setValue(flag);
                    return Y8.z_2.a;
                }
                case 25: {
                    Boolean flag = (Boolean) p1;
                    flag.booleanValue();
                    this.state.setValue(flag);
                    return Y8.z_2.a;
                }
                case 26: {
                    Boolean flag = (Boolean) p1;
                    flag.booleanValue();
                    this.state.setValue(flag);
                    return Y8.z_2.a;
                }
                case 27: {
                    Boolean flag = (Boolean) p1;
                    flag.booleanValue();
                    this.state.setValue(flag);
                    return Y8.z_2.a;
                }
                case 28: {
                    String text = (String) p1;
                    this.state.setValue(text);
                    return Y8.z_2.a;
                }
                // Any kind above 28, or below 0, stores its argument as a String, and a non-String
                // argument throws ClassCastException.
                default: {
                    String text = (String) p1;
                    this.state.setValue(text);
                    return Y8.z_2.a;
                }
            }
        } catch (Throwable th) {
            // Every Throwable from the switch, checked or not, reaches the caller unchanged
            // instead of being wrapped.
            throw rethrow$(th);
        }
    }

    /**
     * The cast to T is unchecked, so the original throwable is thrown as is. Because of this,
     * invoke can rethrow checked exceptions without declaring them. The RuntimeException return
     * type only lets callers write "throw", and no value is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
