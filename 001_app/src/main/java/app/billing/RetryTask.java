/*
 * Runnable that a BillingRepository posts to its handler, choosing the action from kind. Kinds 0
 * and 1 schedule a later task with a doubling delay and bump the repository's retryCount or
 * counter. Kind 0 does this only while the store client is not ready and queues kind 3; kind 1
 * always does it and queues kind 2. Kind 2 handles a batch of purchase records once the client is
 * ready, or else calls scheduleUpdate(). Kind 3 re-applies the state while the client is still not
 * ready.
 */
package app.billing;

import java.util.ArrayList;

public final class RetryTask implements Runnable {
    /**
     * run() handles 0, 1 and 2; every other value falls to the default case.
     */
    public final int kind;
    public final BillingRepository owner;

    public RetryTask(final BillingRepository owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final BillingRepository billingRepository = this.owner;
                if (!billingRepository.client.isReady()) {
                    final int retryCount = billingRepository.retryCount;
                    // At most five retries are queued. retryCount is not reset in this class, so
                    // after five retries this branch does nothing.
                    if (retryCount < 5) {
                        // Exponential backoff capped at 30 seconds.
                        final long n = 1000L << retryCount;
                        // With retryCount 0 to 4, the delays are 1000, 2000, 4000, 8000 and 16000
                        // ms.
                        final long n2 = (n > 30000L) ? 30000L : n;
                        billingRepository.retryCount = retryCount + 1;
                        billingRepository.handler.postDelayed(new RetryTask(billingRepository, 3), n2);
                    }
                }
                break;
            }
            case 1: {
                final BillingRepository billingRepository2 = this.owner;
                final int counter = billingRepository2.counter;
                // counter is tracked separately from retryCount, and this branch does not check
                // client readiness.
                if (counter < 5) {
                    final long n3 = 1000L << counter;
                    final long n4 = (n3 > 30000L) ? 30000L : n3;
                    billingRepository2.counter = counter + 1;
                    billingRepository2.handler.postDelayed(new RetryTask(billingRepository2, 2), n4);
                    break;
                }
                break;
            }
            case 2: {
                final BillingRepository billingRepository3 = this.owner;
                if (billingRepository3.client.isReady()) {
                    // Starts the batch at index 0 with a fresh empty list.
                    billingRepository3.handleBatch(billingRepository3.getPurchaseRecords(), 0, new ArrayList<Object>());
                    break;
                }
                // Runs when the client is not ready yet.
                billingRepository3.scheduleUpdate();
                break;
            }
            default: {
                final BillingRepository billingRepository4 = this.owner;
                if (!billingRepository4.client.isReady()) {
                    // Calls setState with the repository's current isReady and isForeground
                    // values.
                    billingRepository4.setState(billingRepository4.isReady, billingRepository4.isForeground);
                    break;
                }
                break;
            }
        }
    }
}
