package queue;

/**
 * Adds nothing to Handler2; it only makes a class that can be instantiated.
 */
public final class SynchronizerImpl extends Handler2 {
}
