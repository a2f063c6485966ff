package app.collect;

/**
 * Iterator for ring buffer that iterates from the start index
 * for the specified number of values.
 */
public final class RingBufferIterator extends AbstractIterator {

    public int index;
    public int remaining;
    public final RingBuffer ring;

    /**
     * head and size are copied once here. Elements themselves are read from elementData live
     * during iteration.
     */
    public RingBufferIterator(RingBuffer ring) {
        this.ring = ring;
        this.index = ring.head;
        this.remaining = ring.size;
    }

    @Override
    public final void computeNext() {
        int count = this.remaining;
        if (count == 0) {
            this.state = AbstractIterator.DONE;
        } else {
            RingBuffer buffer = this.ring;
            this.nextValue = buffer.elementData[this.index];
            this.state = AbstractIterator.READY;
            // The index wraps to the start: with capacity 4 and head 3, the indices run 3, 0, 1,
            // 2.
            this.index = (this.index + 1) % buffer.capacity;
            this.remaining = count - 1;
        }
    }
}
