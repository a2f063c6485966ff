/*
 * Deferred call that, when invoked, passes the stored program to the stored one-argument action
 * and returns Unit.
 */
package app.channels;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Invokes the action with the program.
 */
public final class DelayedInvoke implements Function0 {

    public final int kind;
    public final Function1 action;
    public final ChannelProgram program;

    public DelayedInvoke(Function1 function1, ChannelProgram channelProgram, int n) {
        this.kind = n;
        this.action = function1;
        this.program = channelProgram;
    }

    @Override
    public final Object invoke() {
        // Both branches call action with program in the same way, so kind does not change the
        // result.
        switch (kind) {
        case 0:
            this.action.invoke(this.program);
            return Unit.INSTANCE;
        default:
            this.action.invoke(this.program);
            return Unit.INSTANCE;
        }
    }
}
