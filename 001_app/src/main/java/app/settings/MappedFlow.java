/*
 * Adapts a source Flow so that each collect wraps the downstream collector in a new
 * PreferenceFlowMapper, built from arg and a variant number chosen by mode, and then collects
 * source into it. Because every collect call builds its own mapper, repeated or concurrent
 * collections share only source and arg. The constructor checks nothing, so a bad mode or a
 * non-AppSettings arg fails only when collect runs.
 */
package app.settings;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Wraps source so that each collect goes through a collector picked by mode. arg must be an
 * AppSettings for modes 0 to 17.
 */
public final class MappedFlow implements Flow {
    /**
     * Selects the mapper variant and is fixed for the life of the instance; only 0 to 17 lead to a
     * collect.
     */
    public final int mode;

    /**
     * Upstream flow, collected again on every collect call.
     */
    public final Flow source;
    /**
     * Cast to AppSettings and passed to each new mapper; a null arg passes that cast unchanged.
     */
    public final Object arg;

    public MappedFlow(Flow source, Object arg, int mode) {
        this.mode = mode;
        this.source = source;
        this.arg = arg;
    }

    // each mode collects the source through its own mapping collector
    @Override
    public final Object collect(FlowCollector collector, Continuation completion) {
        // Mode to variant: 0 to 7 give 6 to 13, 8 gives 4, 9 to 11 give 15 to 17, 12 to 15 give 19
        // to 22, 16 gives 14 and 17 gives 23. For example, mode 3 builds variant 9 and mode 13
        // builds variant 20. No mode yields 5, 18 or anything below 4.
        switch (mode) {
            case 0:
                // The cast runs before source.collect, so an arg of the wrong type throws
                // ClassCastException and source is not collected.
                Object collect = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 6), completion);
                // COROUTINE_SUSPENDED is passed up unchanged so the caller can suspend. Any other
                // result from source is replaced by Unit.
                return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
            case 1:
                Object collect2 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 7), completion);
                return collect2 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect2 : Unit.INSTANCE;
            case 2:
                Object collect3 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 8), completion);
                return collect3 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect3 : Unit.INSTANCE;
            case 3:
                Object collect4 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 9), completion);
                return collect4 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect4 : Unit.INSTANCE;
            case 4:
                Object collect5 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 10), completion);
                return collect5 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect5 : Unit.INSTANCE;
            case 5:
                Object collect6 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 11), completion);
                return collect6 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect6 : Unit.INSTANCE;
            case 6:
                Object collect7 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 12), completion);
                return collect7 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect7 : Unit.INSTANCE;
            case 7:
                Object collect8 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 13), completion);
                return collect8 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect8 : Unit.INSTANCE;
            case 8:
                // The one mode from 0 to 11 that does not map to mode plus 6; it takes variant 4.
                Object collect9 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 4), completion);
                return collect9 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect9 : Unit.INSTANCE;
            case 9:
                Object collect10 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 15), completion);
                return collect10 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect10 : Unit.INSTANCE;
            case 10:
                Object collect11 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 16), completion);
                return collect11 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect11 : Unit.INSTANCE;
            case 11:
                Object collect12 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 17), completion);
                return collect12 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect12 : Unit.INSTANCE;
            case 12:
                Object collect13 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 19), completion);
                return collect13 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect13 : Unit.INSTANCE;
            case 13:
                Object collect14 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 20), completion);
                return collect14 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect14 : Unit.INSTANCE;
            case 14:
                Object collect15 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 21), completion);
                return collect15 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect15 : Unit.INSTANCE;
            case 15:
                Object collect16 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 22), completion);
                return collect16 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect16 : Unit.INSTANCE;
            case 16:
                // Takes variant 14 rather than following the plus 7 step of modes 12 to 15.
                Object collect17 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 14), completion);
                return collect17 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect17 : Unit.INSTANCE;
            case 17:
                Object collect18 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 23), completion);
                return collect18 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect18 : Unit.INSTANCE;
            // Modes outside 0–17 were a library branch merged into this class (not ours).
            default:
                // Reached for any mode below 0 or above 17; for example, mode 18 throws with the
                // message "mode 18", and source is never collected.
                throw new IllegalArgumentException("mode " + mode);
        }
    }
}
