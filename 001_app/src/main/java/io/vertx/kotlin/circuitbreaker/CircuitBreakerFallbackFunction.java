/*
 * Adapts a stored c_2 to a Function: apply casts its input to Throwable and returns whatever
 * CircuitBreakerKt$executeWithFallbackAwait$2.d yields for the breaker and that Throwable.
 */
package io.vertx.kotlin.circuitbreaker;

import java.util.function.Function;

import m9.c_2;

public final class CircuitBreakerFallbackFunction implements Function {

    public final c_2 breaker;

    public CircuitBreakerFallbackFunction(c_2 breaker) {
        this.breaker = breaker;
    }

    @Override
    public final Object apply(Object event) {
        return CircuitBreakerKt$executeWithFallbackAwait$2.d(breaker, (Throwable) event);
    }

}
