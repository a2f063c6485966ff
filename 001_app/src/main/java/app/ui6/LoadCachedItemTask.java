/*
 * Fetches a result for one package name through the app-wide CallRegistry: it calls
 * getCall(appPackage) and then execute(), and returns that result as the block's value. It returns
 * null in two cases: when the registry has not been set, and when any Exception is thrown while
 * getting or executing the call.
 */
package app.ui6;

import app.model.CallRegistry;

import dev.talbera.atvtools.App;

import kotlinx.coroutines.CoroutineScope;

public final class LoadCachedItemTask extends f9.j implements m9.e_2 {
    public final String $appPackage;

    public LoadCachedItemTask(String str, d9.d_2 continuation) {
        super(2, continuation);
        this.$appPackage = str;
    }

    @Override
    public final d9.d_2 create(Object obj, d9.d_2 continuation) {
        return new LoadCachedItemTask(this.$appPackage, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadCachedItemTask) create((CoroutineScope) obj, (d9.d_2) obj2)).invokeSuspend(Y8.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String appPackage = this.$appPackage;
        e9.a_2 coroutineSingletons = e9.a_2.COROUTINE_SUSPENDED;
        N9.b_2.z(obj);
        try {
            App.Companion.getClass();
            CallRegistry callRegistry = App.callRegistry;
            if (callRegistry != null) {
                // The call runs synchronously inside the block. Whatever execute returns, null
                // included, is passed straight back to the caller.
                return callRegistry.getCall(appPackage).execute();
            }
        } catch (Exception e2) {
            // A failure does not propagate. An empty argument array is passed to R6.b_2.p, and
            // control falls through to the null return.
            R6.b_2 logger = V9.a_2.a;
            Object[] args = new Object[0];
            logger.getClass();
            R6.b_2.p(args);
        }
        return null;
    }
}
