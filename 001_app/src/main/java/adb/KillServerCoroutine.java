/*
 * Asks the command client to run "killserver" with an empty argument string and the owner's
 * context, and yields a boxed Boolean read from the JSON reply's "success" field.
 */
package adb;

import kotlinx.coroutines.CoroutineScope;

import org.json.JSONObject;

import command.CommandClient;
import log.LogHolder;
import app.profile.ProfileHelper;

public final class KillServerCoroutine extends f9.j implements m9.e_2 {
    public final ShellExecutor owner;

    public KillServerCoroutine(ShellExecutor shellExecutor, d9.d_2 continuation) {
        super(2, continuation);
        this.owner = shellExecutor;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new KillServerCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((KillServerCoroutine) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        boolean z = false;
        try {
            String text = CommandClient.send(0L, "killserver", "", this.owner.context);
            // A reply that lacks the "success" key leaves the result false.
            z = new JSONObject(text).optBoolean("success", false);
        } catch (Exception e) {
            LogHolder.profile.getClass();
            ProfileHelper.dispatchInfo(new Object[0]);
        }
        return Boolean.valueOf(z);
    }
}
