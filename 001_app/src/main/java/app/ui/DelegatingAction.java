/*
 * Wraps a no-argument action and, on invoke, either runs it or builds a result from it, according
 * to the caseId fixed at construction. Most cases just call inner and return Y8.z_2.a. The others
 * return Boolean.TRUE or a clamped float, return a new G.c_2 holding inner, or run inner only
 * under a condition read from RemoteViewModel.selectedIndex.
 */
package app.ui;

import app.ui7.RemoteViewModel;

import dev.talbera.atvtools.DeviceForegroundService;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class DelegatingAction implements m9.a_2 {
    public DelegatingAction(m9.a_2 action, int caseId) {
        this.caseId = caseId;
        this.inner = action;
    }

    @Override
    public final Object invoke() {
        float fraction;
        Y8.z_2 result = Y8.z_2.a;
        switch (caseId) {
            case 0: {
                inner.invoke();
                return result;
            }
            case 1: {
                inner.invoke();
                return result;
            }
            case 2: {
                inner.invoke();
                return result;
            }
            case 3: {
                inner.invoke();
                return result;
            }
            case 4: {
                inner.invoke();
                return result;
            }
            case 5: {
                inner.invoke();
                return result;
            }
            case 6: {
                // inner is not run here. It is handed to the new G.c_2 together with 0 and 0.0f,
                // so it runs only if that object calls it.
                return new G.c_2(0, 0.0f, inner);
            }
            case 7: {
                inner.invoke();
                return result;
            }
            case 8: {
                inner.invoke();
                // Cases 8 and 9 report TRUE after running inner, whatever inner returned.
                return Boolean.TRUE;
            }
            case 9: {
                inner.invoke();
                return Boolean.TRUE;
            }
            case 10: {
                // inner must return a Number here, or the cast throws ClassCastException. The
                // value is clamped to 0..1: 1.3 becomes 1.0, -0.2 becomes 0.0 and 0.5 passes
                // through. NaN fails both comparisons and is returned as NaN.
                fraction = ((Number)inner.invoke()).floatValue();

                if (fraction < 0.0f) {
                    fraction = 0.0f;
                }

                if (fraction > 1.0f) {
                    fraction = 1.0f;
                }

                return Float.valueOf(fraction);
            }
            case 11: {
                MutableStateFlow floatingVisible = DeviceForegroundService.floatingVisibleFlow;
                // inner runs only while selectedIndex holds -1; any other index skips it but still
                // returns Y8.z_2.a. Cases 12 and 13 repeat this same test.
                if (((Number) RemoteViewModel.selectedIndex.getValue()).intValue() == -1) {
                    inner.invoke();
                }

                return result;
            }
            case 12: {
                MutableStateFlow floatingVisible = DeviceForegroundService.floatingVisibleFlow;
                if (((Number)RemoteViewModel.selectedIndex.getValue()).intValue() == -1) {
                    inner.invoke();
                }

                return result;
            }
            case 13: {
                MutableStateFlow floatingVisible = DeviceForegroundService.floatingVisibleFlow;
                if (((Number)RemoteViewModel.selectedIndex.getValue()).intValue() == -1) {
                    inner.invoke();
                }

                return result;
            }
            case 14: {
                inner.invoke();
                return result;
            }
            case 15: {
                inner.invoke();
                return result;
            }
            case 16: {
                inner.invoke();
                return result;
            }
            case 17: {
                // Cases 17 and 18 allow a null inner; every other case calls it directly and would
                // throw NullPointerException on null.
                if (inner != null) {
                    inner.invoke();
                }

                return result;
            }
            case 18: {
                if (inner != null) {
                    inner.invoke();
                }

                return result;
            }
            case 19: {
                inner.invoke();
                return result;
            }
            case 20: {
                inner.invoke();
                return result;
            }
            case 21: {
                inner.invoke();
                return result;
            }
            case 22: {
                inner.invoke();
                return result;
            }
            case 23: {
                inner.invoke();
                return result;
            }
            case 24: {
                inner.invoke();
                return result;
            }
            case 25: {
                inner.invoke();
                return result;
            }
            case 26: {
                inner.invoke();
                return result;
            }
            case 27: {
                inner.invoke();
                return result;
            }
            case 28: {
                inner.invoke();
                return result;
            }
            // Any caseId outside 0..28, negative ones included, lands here and just runs inner.
            default: {
                inner.invoke();
                return result;
            }
        }
    }

    public final int caseId;
    public final m9.a_2 inner;
}
