/*
 * Resumption object for `ConfigRepository.loadConfigs`. `invokeSuspend` saves the resumed result,
 * sets the sign bit of `label`, and calls `loadConfigs` again with a null first argument and
 * itself.
 */
package app.session2;

import app.coroutines.ContinuationImpl;

public final class LoadConfigContinuation extends ContinuationImpl {
    public Object result; public int label; public final ConfigRepository owner;
    public LoadConfigContinuation(ConfigRepository o, ContinuationImpl c) { super(c); owner = o; }
    @Override public final Object invokeSuspend(Object result) { this.result = result; label |= Integer.MIN_VALUE; return owner.loadConfigs(null, this); }
}
