/*
 * Pairs a CountDownLatch with an optional, mutable Subscriber. Equality and hash cover both
 * fields, so reassigning subscriber changes them.
 */
package app.session

import sessions.Subscriber
import java.util.concurrent.CountDownLatch

class Dependency(val latch: CountDownLatch) {

    var subscriber: Subscriber? = null

    override fun equals(other: Any?): Boolean {
        return this === other || other is Dependency
                && latch == other.latch
                && subscriber == other.subscriber
    }

    override fun hashCode(): Int {
        // A null subscriber hashes as 0 through Kotlin's nullable hashCode.
        return (31 * latch.hashCode() + subscriber.hashCode())
    }

    override fun toString(): String {
        return "Dependency(latch=$latch, subscriber=$subscriber)"
    }
}
