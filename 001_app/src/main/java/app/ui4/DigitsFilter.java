/*
 * One-argument callback whose behaviour depends on kind. Kinds 0 and 2 ignore their i0.I_2
 * argument and return a ViewModelCallback with variant 0 or 1. Kind 1 and any other kind filter
 * text into the view model's pairingCode.
 */
package app.ui4;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DigitsFilter implements Function1 {
    public final int kind;
    public final PairingViewModel viewModel;

    public DigitsFilter(PairingViewModel pairingViewModel, int i) {
        this.kind = i;
        this.viewModel = pairingViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                i0.I_2 DisposableEffect2 = (i0.I_2) obj;
                return new ViewModelCallback(this.viewModel, 0);
            case 1:
                // Keep only the digits; input longer than six digits is ignored
                String it = (String) obj;
                StringBuilder _toBuilder = new StringBuilder();
                int length = it.length();
                for (int i = 0; i < length; i++) {
                    char item = it.charAt(i);
                    if (Character.isDigit(item)) {
                        _toBuilder.append(item);
                    }
                }
                String filtered = _toBuilder.toString();
                // Length is checked after filtering. So "12-34 56" becomes "123456" and is stored,
                // while "1234567" leaves pairingCode unchanged rather than cut short. An empty
                // input stores an empty string.
                if (filtered.length() <= 6) {
                    PairingViewModel pairingViewModel = this.viewModel;
                    pairingViewModel.pairingCode.setValue(filtered);
                }
                return Unit.INSTANCE;
            case 2:
                i0.I_2 DisposableEffect = (i0.I_2) obj;
                return new ViewModelCallback(this.viewModel, 1);
            default:
                // Same filtering and six-digit limit as kind 1, so both kinds update pairingCode
                // in the same way.
                String it2 = (String) obj;
                StringBuilder _toBuilder2 = new StringBuilder();
                int length2 = it2.length();
                for (int i2 = 0; i2 < length2; i2++) {
                    char item2 = it2.charAt(i2);
                    if (Character.isDigit(item2)) {
                        _toBuilder2.append(item2);
                    }
                }
                String filtered2 = _toBuilder2.toString();
                if (filtered2.length() <= 6) {
                    PairingViewModel pairingViewModel2 = this.viewModel;
                    pairingViewModel2.pairingCode.setValue(filtered2);
                }
                return Unit.INSTANCE;
        }
    }
}
