/*
 * Pointer input handlers chosen by an integer index, kept as sixteen shared static instances.
 * invoke switches on the index. Indexes 0 to 3 and 5 to 13 forward the scope to
 * app.ui.scroll.R1_2.e with a fresh DispatchLambda. Indexes 4 and 14 return at once. Any other
 * index, including 15, hands a new WheelScrollCollector to app.ui.scroll.S1_2.d. Each branch
 * returns either the coroutine suspension marker or Unit, so the caller suspends only when the
 * call it handed off to suspended.
 */
package app.ui7;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;
import app.ui5.DispatchLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class TabClickHandler implements PointerInputEventHandler {
    /**
     * Field names carry each instance's index, and the static block creates indexes 0 to 15 in
     * numeric order, whatever order the fields are declared in.
     */
    public static final TabClickHandler handler0;

    public static final TabClickHandler handler9;

    public static final TabClickHandler handler8;

    public static final TabClickHandler handler3;

    public static final TabClickHandler handler2;

    public static final TabClickHandler handler13;

    public static final TabClickHandler handler12;

    public static final TabClickHandler handler5;

    public static final TabClickHandler handler11;

    public static final TabClickHandler handler4;

    public static final TabClickHandler handler7;

    public static final TabClickHandler handler1;

    public static final TabClickHandler handler6;

    public static final TabClickHandler handler10;

    public static final TabClickHandler handler15;

    public static final TabClickHandler handler14;

    /**
     * The only state of a handler. It is fixed at construction and read only by invoke to pick a
     * branch, so sharing one instance between callers carries no other state across calls.
     */
    public final int index;

    static {
        handler0 = new TabClickHandler(0);
        handler1 = new TabClickHandler(1);
        handler2 = new TabClickHandler(2);
        handler3 = new TabClickHandler(3);
        handler4 = new TabClickHandler(4);
        handler5 = new TabClickHandler(5);
        handler6 = new TabClickHandler(6);
        handler7 = new TabClickHandler(7);
        handler8 = new TabClickHandler(8);
        handler9 = new TabClickHandler(9);
        handler10 = new TabClickHandler(10);
        handler11 = new TabClickHandler(11);
        handler12 = new TabClickHandler(12);
        handler13 = new TabClickHandler(13);
        handler14 = new TabClickHandler(14);
        handler15 = new TabClickHandler(15);
    }

    /**
     * Any int is accepted; a value outside 0 to 15 falls to the default branch of invoke.
     */
    public TabClickHandler(int value) {
        super();
        this.index = value;
    }

    @Override
    public final Object invoke(PointerInputScope scope, Continuation continuation) {
        // Each call builds its own DispatchLambda or WheelScrollCollector, so nothing created for
        // one pointer input call is reused by the next.
        switch (this.index) {
            case 0: {
                // The null and the trailing 7 are passed unchanged by all thirteen forwarding
                // branches, which are identical. A change to one branch has to be copied to the
                // others unless that index is to behave differently.
                Object obj6 = app.ui.scroll.R1_2.e(scope, null, new DispatchLambda(1), continuation, 7);
                // If R1_2.e returns COROUTINE_SUSPENDED, that marker is passed straight back so
                // the caller suspends and later resumes through the continuation; any other result
                // is replaced by Unit.
                return obj6 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj6 : Unit.INSTANCE;
            }
            case 1: {
                Object obj7 = app.ui.scroll.R1_2.e(scope, null, new DispatchLambda(1), continuation, 7);
                return obj7 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj7 : Unit.INSTANCE;
            }
            case 2: {
                Object obj8 = app.ui.scroll.R1_2.e(scope, null, new DispatchLambda(1), continuation, 7);
                return obj8 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj8 : Unit.INSTANCE;
            }
            case 3: {
                Object obj9 = app.ui.scroll.R1_2.e(scope, null, new DispatchLambda(1), continuation, 7);
                return obj9 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj9 : Unit.INSTANCE;
            }
            // Index 4 sets up no pointer handling and returns Unit without suspending.
            case 4:
                return Unit.INSTANCE;
            case 5: {
                Object obj10 = app.ui.scroll.R1_2.e(scope, null, new DispatchLambda(1), continuation, 7);
                return obj10 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj10 : Unit.INSTANCE;
            }
            case 6: {
                Object obj11 = app.ui.scroll.R1_2.e(scope, null, new DispatchLambda(1), continuation, 7);
                return obj11 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj11 : Unit.INSTANCE;
            }
            case 7: {
                Object obj12 = app.ui.scroll.R1_2.e(scope, null, new DispatchLambda(1), continuation, 7);
                return obj12 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj12 : Unit.INSTANCE;
            }
            case 8: {
                Object obj13 = app.ui.scroll.R1_2.e(scope, null, new DispatchLambda(1), continuation, 7);
                return obj13 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj13 : Unit.INSTANCE;
            }
            case 9: {
                Object obj14 = app.ui.scroll.R1_2.e(scope, null, new DispatchLambda(1), continuation, 7);
                return obj14 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj14 : Unit.INSTANCE;
            }
            case 10: {
                Object obj15 = app.ui.scroll.R1_2.e(scope, null, new DispatchLambda(1), continuation, 7);
                return obj15 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj15 : Unit.INSTANCE;
            }
            case 11: {
                Object obj16 = app.ui.scroll.R1_2.e(scope, null, new DispatchLambda(1), continuation, 7);
                return obj16 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj16 : Unit.INSTANCE;
            }
            case 12: {
                Object obj17 = app.ui.scroll.R1_2.e(scope, null, new DispatchLambda(1), continuation, 7);
                return obj17 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj17 : Unit.INSTANCE;
            }
            case 13: {
                Object obj18 = app.ui.scroll.R1_2.e(scope, null, new DispatchLambda(1), continuation, 7);
                return obj18 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj18 : Unit.INSTANCE;
            }
            // Index 14 returns Unit at once, the same as index 4.
            case 14:
                return Unit.INSTANCE;
            default: {
                // Reached for index 15 and any out-of-range index. A new collector built with 2
                // and null is created on every call, and the same suspension rule applies to
                // S1_2.d's result.
                WheelScrollCollector collector = new WheelScrollCollector(2, null);
                Object obj4 = app.ui.scroll.S1_2.d(scope, collector, continuation);
                return obj4 == CoroutineSingletons.COROUTINE_SUSPENDED ? obj4 : Unit.INSTANCE;
            }
        }
    }
}
