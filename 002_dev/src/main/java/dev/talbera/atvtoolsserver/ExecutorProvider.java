/*
 * Creates one shared fixed pool of eight threads when the class loads and exposes it through a
 * static ExecutorBox.
 */
package dev.talbera.atvtoolsserver;

import java.util.concurrent.Executors;

public abstract class ExecutorProvider {
    public static final ExecutorBox executor;

    static {
        ExecutorBox executorBox = new ExecutorBox();
        executorBox.pool = Executors.newFixedThreadPool(8);
        executor = executorBox;
    }
}
