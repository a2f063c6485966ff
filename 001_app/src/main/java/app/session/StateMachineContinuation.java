/*
 * Continuation frame for StateMachine.run. It keeps the maps, content, iterator and extra value
 * across suspension, plus label and result. invokeSuspend records the resumed result, sets the
 * sign bit of label and calls run again with this frame.
 */
package app.session;

import java.util.Iterator;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateMachineContinuation extends ContinuationImpl {
    public Map source;
    public Map target;
    public ContentLambda content;
    public Iterator iterator;
    public int label;
    public Object result;
    public Object value;
    public final StateMachine stateMachine;

    public StateMachineContinuation(StateMachine stateMachine, ContinuationImpl completion) {
        super(completion);
        this.stateMachine = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.stateMachine.run(this);
    }
}
