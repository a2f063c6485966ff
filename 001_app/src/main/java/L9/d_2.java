/*
 * Runs a thread in one of two modes, chosen by which constructor built it. Mode 0 loops while
 * holding g_2's shared lock: it asks c_2.c() for a node. If that node is the current head, it
 * clears head and ends the thread. Otherwise it calls timedOut on any non-null node after
 * releasing the lock. Every other mode drops to the lowest priority and blocks in wait() until it
 * is interrupted.
 */
package L9;

import android.os.Process;

import java.util.concurrent.locks.Lock;

public final class d_2 extends Thread {
    /**
     * Mode 0 comes from the name-only constructor and 1 from the thread-group constructor; run
     * treats any value other than 0 as the idle mode.
     */
    public final int b;

    public d_2(ThreadGroup threadGroup, String name) {
        super(threadGroup, name);
        this.b = 1;
    }

    public d_2(String name) {
        super(name);
        this.b = 0;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                while (true) {
                    try {
                        g_2.access$getCompanion$p().getClass();
                        // The lock is held while c_2.c() runs and while head is compared or
                        // cleared, so those steps are not interleaved with other holders of the
                        // same lock.
                        Lock lock = g_2.access$getLock$cp();
                        lock.lock();
                        g_2 node;
                        try {
                            g_2.access$getCompanion$p().getClass();
                            node = c_2.c();
                            // When c_2.c() returns the head node itself, head is reset to null and
                            // the return ends this thread.
                            if (node == g_2.access$getHead$cp()) {
                                g_2.access$getCompanion$p();
                                g_2.access$setHead$cp(null);
                                return;
                            }
                        } finally {
                            // Releasing the lock in finally means timedOut below runs without the
                            // lock held, and the lock is freed even if c_2.c() throws.
                            lock.unlock();
                        }
                        // A null result means there is nothing to time out on this pass, and the
                        // loop asks again.
                        if (node != null) {
                            node.timedOut();
                        }
                    } catch (InterruptedException e) {
                    }
                }
            default:
                // Idles at the lowest priority until interrupted.
                Process.setThreadPriority(19);
                // wait() needs this object's monitor; without the synchronized block it would
                // throw IllegalMonitorStateException.
                synchronized (this) {
                    try {
                        while (true) {
                            wait();
                        }
                    } catch (InterruptedException e) {
                    }
                }
                // Reached only after an interrupt breaks the endless wait loop.
                return;
        }
    }
}
