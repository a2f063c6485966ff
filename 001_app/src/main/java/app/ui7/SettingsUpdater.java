/*
 * Turns one edited value into a full TouchscreenSettings and hands it to onStateChange. kind
 * decides which field the argument feeds: there are fourteen numbered cases plus a default.
 * Numeric slider values are stepped and scaled before they are stored. current is captured at
 * construction, and each call copies from that object.
 */
package app.ui7;

public final class SettingsUpdater implements m9.Function1 {
    public final int kind;
    public final m9.Function1 onStateChange;
    /**
     * Never replaced here, so every call on one instance starts from this same value.
     */
    public final TouchscreenSettings current;

    public SettingsUpdater(m9.Function1 onEffect, TouchscreenSettings state, int kind) {
        this.kind = kind;
        this.onStateChange = onEffect;
        this.current = state;
    }

    @Override
    public final Object invoke(Object arg) {
        TouchscreenSettings copy;
        // Each case copies the current settings with one field replaced; the mask selects that field.
        switch (kind) {
            // Kind 0 feeds the 31st argument after current; -1073741825 has every bit set except
            // bit 30, that argument's zero-based position.
            case 0: {
                boolean enabled = (Boolean) arg;
                copy = TouchscreenSettings.copy(this.current, false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 0, 0, false, false, null, 0, null, 0, 0.0f, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, enabled, 0.0f, 0.0f, -1073741825, 1);
                this.onStateChange.invoke(copy);
                return Y8.Unit.INSTANCE;
            }
            case 1: {
                float value = (Float) arg;
                // If o9.a_2.K returns 2, the stored value is (2 * 1 + 1) * 1000000 = 3000000. The
                // int cast drops any fraction and caps results beyond int range at
                // Integer.MAX_VALUE.
                int zoom = (int) ((o9.a_2.K((value - 1.0f) / 1.0f) * 1.0f + 1.0f) * 1000000);
                copy = TouchscreenSettings.copy(this.current, false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, zoom, null, 0, 0, false, false, null, 0, null, 0, 0.0f, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, false, 0.0f, 0.0f, -1025, 1);
                this.onStateChange.invoke(copy);
                return Y8.Unit.INSTANCE;
            }
            case 2: {
                boolean enabled = (Boolean) arg;
                copy = TouchscreenSettings.copy(this.current, false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 0, 0, false, enabled, null, 0, null, 0, 0.0f, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, false, 0.0f, 0.0f, -32769, 1);
                this.onStateChange.invoke(copy);
                return Y8.Unit.INSTANCE;
            }
            case 3: {
                float value = (Float) arg;
                // A K result of 150 gives (150 - 100) / 100 = 0.5, and a result of 100 gives 0.
                float ratio = (o9.a_2.K(value) - 100.0f) / 100.0f;
                copy = TouchscreenSettings.copy(this.current, false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 0, 0, false, false, null, 0, null, 0, ratio, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, false, 0.0f, 0.0f, -1048577, 1);
                this.onStateChange.invoke(copy);
                return Y8.Unit.INSTANCE;
            }
            case 4: {
                float value = (Float) arg;
                // Steps of 32 scaled by 1000: a K result of 4 for value / 32 stores 4 * 32 * 1000
                // = 128000.
                int pg = (int) (o9.a_2.K(value / 32.0f) * 32.0f * 1000);
                copy = TouchscreenSettings.copy(this.current, false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 0, 0, false, false, null, pg, null, 0, 0.0f, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, false, 0.0f, 0.0f, -131073, 1);
                this.onStateChange.invoke(copy);
                return Y8.Unit.INSTANCE;
            }
            case 5: {
                float value = (Float) arg;
                // Built on a 0.05 grid starting at 0.5: a K result of 2 gives 0.6 before b1.n_2.j,
                // which also receives 0.5 and 1.0.
                float right = b1.n_2.j(o9.a_2.K((value - 0.5f) / 0.05f) * 0.05f + 0.5f, 0.5f, 1.0f);
                // The target is the last argument, beyond the first mask's 32 bits, so that mask
                // is -1 and the second mask is 0 instead of 1.
                copy = TouchscreenSettings.copy(this.current, false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 0, 0, false, false, null, 0, null, 0, 0.0f, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, false, 0.0f, right, -1, 0);
                this.onStateChange.invoke(copy);
                return Y8.Unit.INSTANCE;
            }
            case 6: {
                float value = (Float) arg;
                // A K result of 10 gives 0.5. The mask Integer.MAX_VALUE leaves only bit 31 clear,
                // the position of this argument.
                float curveX = b1.n_2.j(o9.a_2.K((value - 0.0f) / 0.05f) * 0.05f, 0.0f, 1.0f);
                copy = TouchscreenSettings.copy(this.current, false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 0, 0, false, false, null, 0, null, 0, 0.0f, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, false, curveX, 0.0f, Integer.MAX_VALUE, 1);
                this.onStateChange.invoke(copy);
                return Y8.Unit.INSTANCE;
            }
            case 7: {
                boolean enabled = (Boolean) arg;
                // Kind 7 feeds the first argument, so the mask -2 clears bit 0.
                copy = TouchscreenSettings.copy(this.current, enabled, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 0, 0, false, false, null, 0, null, 0, 0.0f, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, false, 0.0f, 0.0f, -2, 1);
                this.onStateChange.invoke(copy);
                return Y8.Unit.INSTANCE;
            }
            case 8: {
                boolean enabled = (Boolean) arg;
                // Kinds 8, 9 and 10 feed neighbouring Booleans at positions 22, 23 and 21;
                // -4194305, -8388609 and -2097153 each clear exactly that bit.
                copy = TouchscreenSettings.copy(this.current, false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 0, 0, false, false, null, 0, null, 0, 0.0f, false, enabled, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, false, 0.0f, 0.0f, -4194305, 1);
                this.onStateChange.invoke(copy);
                return Y8.Unit.INSTANCE;
            }
            case 9: {
                boolean enabled = (Boolean) arg;
                copy = TouchscreenSettings.copy(this.current, false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 0, 0, false, false, null, 0, null, 0, 0.0f, false, false, enabled, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, false, 0.0f, 0.0f, -8388609, 1);
                this.onStateChange.invoke(copy);
                return Y8.Unit.INSTANCE;
            }
            case 10: {
                boolean enabled = (Boolean) arg;
                copy = TouchscreenSettings.copy(this.current, false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 0, 0, false, false, null, 0, null, 0, 0.0f, enabled, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, false, 0.0f, 0.0f, -2097153, 1);
                this.onStateChange.invoke(copy);
                return Y8.Unit.INSTANCE;
            }
            case 11: {
                float value = (Float) arg;
                // The stepped value passes through K twice: an inner K result of 3 gives 3 * 5 + 5
                // = 20, which goes through K again and is stored at position 12.
                int duration = o9.a_2.K(o9.a_2.K((value - 5.0f) / 5.0f) * 5.0f + 5.0f);
                copy = TouchscreenSettings.copy(this.current, false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, duration, 0, false, false, null, 0, null, 0, 0.0f, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, false, 0.0f, 0.0f, -4097, 1);
                this.onStateChange.invoke(copy);
                return Y8.Unit.INSTANCE;
            }
            case 12: {
                // The argument goes in unchanged at position 18; a non-String throws
                // ClassCastException before onStateChange is reached.
                copy = TouchscreenSettings.copy(this.current, false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 0, 0, false, false, null, 0, (String) arg, 0, 0.0f, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, false, 0.0f, 0.0f, -262145, 1);
                this.onStateChange.invoke(copy);
                return Y8.Unit.INSTANCE;
            }
            case 13: {
                String str = (String) arg;
                // Integer.parseInt throws NumberFormatException when the text from v9.l_2.T0 is
                // not a plain decimal integer, and onStateChange is then not called.
                int preference = Integer.parseInt(v9.l_2.T0(str, "p"));
                copy = TouchscreenSettings.copy(this.current, false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, null, 0, preference, false, false, null, 0, null, 0, 0.0f, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, false, 0.0f, 0.0f, -8193, 1);
                this.onStateChange.invoke(copy);
                return Y8.Unit.INSTANCE;
            }
            default: {
                // Kind 14 and every kind outside 0 to 13 land here, putting the String at position
                // 11.
                copy = TouchscreenSettings.copy(this.current, false, null, null, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, 0, (String) arg, 0, 0, false, false, null, 0, null, 0, 0.0f, false, false, false, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0, false, 0.0f, 0.0f, -2049, 1);
                this.onStateChange.invoke(copy);
                return Y8.Unit.INSTANCE;
            }
        }
    }
}
