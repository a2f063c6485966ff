package app.settings;

import Y8.z_2;
import app.ui.StateCollector;
import app.transform.FlowTransform;
import d9.d_2;
import e9.a_2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Wraps source so that each collect goes through a collector picked by mode. arg must be an
 * AppSettings for modes 0 to 17. Any other mode needs a FlowTransform, or the cast fails with
 * ClassCastException when collect runs, not when the flow is built.
 */
public final class MappedFlow implements Flow {
    public final int mode;

    public final Flow source;
    public final Object arg;

    public MappedFlow(Flow source, Object arg, int mode) {
        this.mode = mode;
        this.source = source;
        this.arg = arg;
    }

    // each mode collects the source through its own mapping collector
    @Override
    public final Object collect(FlowCollector collector, d_2 completion) {
        // Modes are not passed through as PreferenceFlowMapper selectors. Modes 0–7 map to 6–13, 8
        // to 4, 9–11 to 15–17, 12–15 to 19–22, 16 to 14 and 17 to 23. For example, mode 12 builds
        // selector 19. Selector 18 is never built here.
        switch (mode) {
            case 0:
                Object collect = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 6), completion);
                // COROUTINE_SUSPENDED is passed up unchanged so the caller can suspend. Any other
                // result from source is replaced by the unit value z_2.a.
                return collect == a_2.COROUTINE_SUSPENDED ? collect : z_2.a;
            case 1:
                Object collect2 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 7), completion);
                return collect2 == a_2.COROUTINE_SUSPENDED ? collect2 : z_2.a;
            case 2:
                Object collect3 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 8), completion);
                return collect3 == a_2.COROUTINE_SUSPENDED ? collect3 : z_2.a;
            case 3:
                Object collect4 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 9), completion);
                return collect4 == a_2.COROUTINE_SUSPENDED ? collect4 : z_2.a;
            case 4:
                Object collect5 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 10), completion);
                return collect5 == a_2.COROUTINE_SUSPENDED ? collect5 : z_2.a;
            case 5:
                Object collect6 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 11), completion);
                return collect6 == a_2.COROUTINE_SUSPENDED ? collect6 : z_2.a;
            case 6:
                Object collect7 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 12), completion);
                return collect7 == a_2.COROUTINE_SUSPENDED ? collect7 : z_2.a;
            case 7:
                Object collect8 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 13), completion);
                return collect8 == a_2.COROUTINE_SUSPENDED ? collect8 : z_2.a;
            // Mode 8 breaks the ascending pattern and builds selector 4, not 14. Selector 14
            // belongs to mode 16.
            case 8:
                Object collect9 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 4), completion);
                return collect9 == a_2.COROUTINE_SUSPENDED ? collect9 : z_2.a;
            case 9:
                Object collect10 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 15), completion);
                return collect10 == a_2.COROUTINE_SUSPENDED ? collect10 : z_2.a;
            case 10:
                Object collect11 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 16), completion);
                return collect11 == a_2.COROUTINE_SUSPENDED ? collect11 : z_2.a;
            case 11:
                Object collect12 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 17), completion);
                return collect12 == a_2.COROUTINE_SUSPENDED ? collect12 : z_2.a;
            case 12:
                Object collect13 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 19), completion);
                return collect13 == a_2.COROUTINE_SUSPENDED ? collect13 : z_2.a;
            case 13:
                Object collect14 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 20), completion);
                return collect14 == a_2.COROUTINE_SUSPENDED ? collect14 : z_2.a;
            case 14:
                Object collect15 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 21), completion);
                return collect15 == a_2.COROUTINE_SUSPENDED ? collect15 : z_2.a;
            case 15:
                Object collect16 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 22), completion);
                return collect16 == a_2.COROUTINE_SUSPENDED ? collect16 : z_2.a;
            case 16:
                Object collect17 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 14), completion);
                return collect17 == a_2.COROUTINE_SUSPENDED ? collect17 : z_2.a;
            case 17:
                Object collect18 = source.collect(
                        new PreferenceFlowMapper(collector, (AppSettings) arg, 23), completion);
                return collect18 == a_2.COROUTINE_SUSPENDED ? collect18 : z_2.a;
            // Every mode outside 0–17, including negative values, takes this branch with
            // StateCollector.
            default:
                Object collect21 = source.collect(
                        new StateCollector(5, collector, (FlowTransform) arg), completion);
                return collect21 == a_2.COROUTINE_SUSPENDED ? collect21 : z_2.a;
        }
    }
}
