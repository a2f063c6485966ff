/*
 * Adapts an upstream flow by wrapping the downstream collector in a settings-aware collector and
 * then collecting upstream through it. The kind number picks both the collector class and the mode
 * passed to it: kinds 0 to 25 use SettingsFlowCollector, while kinds 26 to 28 and every other
 * value use PreferenceFlowMapper. Each collect call builds a new wrapper instance around the
 * caller's collector. The result is either the coroutine-suspended marker, passed straight back so
 * the caller's continuation resumes later, or Unit once upstream collection has finished.
 */
package app.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/** Collects the upstream flow through a collector whose type and mode are chosen by kind. */
public final class MappedFlow2 implements Flow {
    /**
     * The selector is read again on every collect. Values outside 0 to 28, negative ones included,
     * fall through to the default branch and are never rejected.
     */
    public final int kind;
    /**
     * Passed unchanged to each wrapper collector built in collect.
     */
    public final AppSettings settings;
    /**
     * The source flow, collected afresh on every call to collect with nothing cached between
     * calls.
     */
    public final Flow upstream;

    /**
     * The argument order is flow, settings, then kind, which differs from the field order; callers
     * must pass the selector last.
     */
    public MappedFlow2(Flow flow, AppSettings appSettings, int i) {
        this.kind = i;
        this.upstream = flow;
        this.settings = appSettings;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // The mode passed on is not kind itself. Kind 0 gives mode 1, kinds 1 to 4 give kind + 2,
        // and kinds 5 to 9 give kind + 3, for example kind 5 gives 8, so mode 7 is skipped.
        switch (this.kind) {
            case 0: {
                // Upstream is collected through the wrapper. If it suspends, the marker goes back
                // at once and the work resumes through the given continuation.
                Object result = this.upstream.collect(new SettingsFlowCollector(flowCollector, this.settings, 1), continuation);
                // The check compares by identity against the shared suspended marker. Any other
                // result means upstream finished, and the switch ends.
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                // Upstream's own completion value is dropped, because the method returns Unit
                // after the switch.
                break;
            }
            case 1: {
                // Kind 1 uses mode 3, the first of the kind + 2 run that ends with kind 4 using
                // mode 6.
                Object result = this.upstream.collect(new SettingsFlowCollector(flowCollector, this.settings, 3), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 2: {
                Object result = this.upstream.collect(new SettingsFlowCollector(flowCollector, this.settings, 4), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 3: {
                Object result = this.upstream.collect(new SettingsFlowCollector(flowCollector, this.settings, 5), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 4: {
                Object result = this.upstream.collect(new SettingsFlowCollector(flowCollector, this.settings, 6), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 5: {
                // Kind 5 uses mode 8, starting the kind + 3 run that continues to kind 9 using
                // mode 12.
                Object result = this.upstream.collect(new SettingsFlowCollector(flowCollector, this.settings, 8), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 6: {
                Object result = this.upstream.collect(new SettingsFlowCollector(flowCollector, this.settings, 9), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 7: {
                Object result = this.upstream.collect(new SettingsFlowCollector(flowCollector, this.settings, 10), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 8: {
                Object result = this.upstream.collect(new SettingsFlowCollector(flowCollector, this.settings, 11), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 9: {
                Object result = this.upstream.collect(new SettingsFlowCollector(flowCollector, this.settings, 12), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 10: {
                // Kind 10 breaks the otherwise rising sequence and maps back to mode 2.
                Object result = this.upstream.collect(new SettingsFlowCollector(flowCollector, this.settings, 2), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 11: {
                // From here to kind 20 the mode is kind + 3, for example kind 14 gives mode 17, so
                // mode 13 is skipped.
                Object result = this.upstream.collect(new SettingsFlowCollector(flowCollector, this.settings, 14), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 12: {
                Object result = this.upstream.collect(new SettingsFlowCollector(flowCollector, this.settings, 15), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 13: {
                Object result = this.upstream.collect(new SettingsFlowCollector(flowCollector, this.settings, 16), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 14: {
                Object result = this.upstream.collect(new SettingsFlowCollector(flowCollector, this.settings, 17), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 15: {
                Object result = this.upstream.collect(new SettingsFlowCollector(flowCollector, this.settings, 18), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 16: {
                Object result = this.upstream.collect(new SettingsFlowCollector(flowCollector, this.settings, 19), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 17: {
                Object result = this.upstream.collect(new SettingsFlowCollector(flowCollector, this.settings, 20), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 18: {
                Object result = this.upstream.collect(new SettingsFlowCollector(flowCollector, this.settings, 21), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 19: {
                Object result = this.upstream.collect(new SettingsFlowCollector(flowCollector, this.settings, 22), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 20: {
                Object result = this.upstream.collect(new SettingsFlowCollector(flowCollector, this.settings, 23), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 21: {
                // Kinds 21 to 25 use kind + 4, for example kind 21 gives mode 25. As a result, no
                // case here passes mode 0, 7, 13 or 24 to SettingsFlowCollector.
                Object result = this.upstream.collect(new SettingsFlowCollector(flowCollector, this.settings, 25), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 22: {
                Object result = this.upstream.collect(new SettingsFlowCollector(flowCollector, this.settings, 26), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 23: {
                Object result = this.upstream.collect(new SettingsFlowCollector(flowCollector, this.settings, 27), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 24: {
                Object result = this.upstream.collect(new SettingsFlowCollector(flowCollector, this.settings, 28), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 25: {
                Object result = this.upstream.collect(new SettingsFlowCollector(flowCollector, this.settings, 29), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 26: {
                // The last three named kinds switch to PreferenceFlowMapper, using modes 0, 1 and
                // 2 in the same order.
                Object result = this.upstream.collect(new PreferenceFlowMapper(flowCollector, this.settings, 0), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 27: {
                Object result = this.upstream.collect(new PreferenceFlowMapper(flowCollector, this.settings, 1), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            case 28: {
                Object result = this.upstream.collect(new PreferenceFlowMapper(flowCollector, this.settings, 2), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
            default: {
                // Any unlisted kind, for example 29 or -1, lands here with PreferenceFlowMapper
                // mode 5.
                Object result = this.upstream.collect(new PreferenceFlowMapper(flowCollector, this.settings, 5), continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
                break;
            }
        }
        // Reached only when upstream collection completed without suspending.
        return Unit.INSTANCE;
    }
}
