package app.collect;

import app.marker.IteratorMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Base class for read-only iterators that allows implementations to
 * inherit consistent behavior between iterators.
 */
public abstract class AbstractIterator implements Iterator, IteratorMarker {
    protected static final int DONE = 2;
    protected static final int FAILED = 3;
    protected static final int NOT_READY = 0;
    protected static final int READY = 1;

    /**
     * The initial NOT_READY state makes the first hasNext or next call computeNext.
     */
    public int state = NOT_READY;
    public Object nextValue;

    /**
     * Moves the next value from the implementing class. This value needs
     * to be stored for [hasNext] to determine whether there is a next value.
     */
    public abstract void computeNext();

    @Override
    public final boolean hasNext() {
        int i = state;
        if (i != NOT_READY) {
            if (i != READY) {
                if (i == DONE) {
                    return false;
                }
                throw new IllegalArgumentException(
                        "hasNext called when the iterator is in the FAILED state.");
            }
            return true;
        }
        // The state is set to FAILED first. If computeNext throws, or returns without setting
        // READY or DONE, the iterator stays FAILED and hasNext throws from then on.
        state = FAILED;
        computeNext();
        return state == READY;
    }

    @Override
    public final Object next() {
        int i = state;
        if (i == READY) {
            // Resetting to NOT_READY makes the following call compute a fresh value instead of
            // returning this one again.
            state = NOT_READY;
            return nextValue;
        }
        // After DONE, next throws NoSuchElementException without calling computeNext again. From
        // FAILED, next retries computeNext.
        if (i != DONE) {
            state = FAILED;
            computeNext();
            if (state == READY) {
                state = NOT_READY;
                return nextValue;
            }
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
