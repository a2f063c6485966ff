/*
 * Mutable holder for a single ExecutorService; ExecutorProvider's static initializer fills it in.
 */
package dev.talbera.atvtoolsserver;

import java.util.concurrent.ExecutorService;

public final class ExecutorBox {
    public ExecutorService pool;
}
