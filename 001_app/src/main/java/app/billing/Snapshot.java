/*
 * Holder that pairs a BillingRepository with lists of ready, waiting and failed items and a count.
 * The constructor stores the given references as they are.
 */
package app.billing;

import java.util.List;

public final class Snapshot {
    public final List failedItems;
    public final int count;
    public final BillingRepository owner;
    public final List readyItems;
    public final List waitingItems;

    public Snapshot(final BillingRepository owner, final List readyItems, final List waitingItems, final List failedItems, final int count) {
        this.owner = owner;
        this.readyItems = readyItems;
        this.waitingItems = waitingItems;
        this.failedItems = failedItems;
        this.count = count;
    }
}
