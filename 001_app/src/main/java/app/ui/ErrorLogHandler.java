package app.ui;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * When installed in a coroutine context, this receives uncaught failures. The throwable itself is
 * not passed to the logging call.
 */
public final class ErrorLogHandler extends kotlin.coroutines.AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    @Override
    public final void handleException(kotlin.coroutines.CoroutineContext context, Throwable th) {
        V9.a_2.a.getClass();
        R6.b_2.p(new Object[0]);
    }

    public ErrorLogHandler(kotlin.coroutines.CoroutineContext.Key key) {
        super(key);
    }
}
