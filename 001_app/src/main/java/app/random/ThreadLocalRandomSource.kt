/*
 * Draws random values from the calling thread's own ThreadLocalRandom: f and g both return a long
 * in [0, bound), which needs bound > 0, and h returns the generator itself.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

import q9.a_2

class ThreadLocalRandomSource : a_2() {
    override fun f(bound: Long): Long {
        val random = ThreadLocalRandom.current().nextLong(bound)
        return random
    }

    override fun g(bound: Long): Long {
        val random = ThreadLocalRandom.current().nextLong(0, bound)
        return random
    }

    override fun h(): Random {
        val random = ThreadLocalRandom.current()
        return random as Random
    }
}
