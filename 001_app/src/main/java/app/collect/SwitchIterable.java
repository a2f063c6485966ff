/*
 * Sequence whose iterator call adapts a stored source, with the kind number choosing how that
 * source is read.
 */
package app.collect;

import app.iteration.SequenceIterator;
import app.regex.RegexUtils;
import app.sequence.ItemSequence;
import app.text.CharSequenceIterator;

import java.util.Iterator;

/**
 * Sequence whose iterator is chosen by the kind of its source.
 */
public final class SwitchIterable implements ItemSequence {

    /** Source the iterator is built from. */
    public final Object source;
    public final int kind;

    public SwitchIterable(Object object, int pt) {
        this.kind = pt;
        this.source = object;
    }

    public SwitchIterable(m9.e_2 pairGenerator) {
        this.kind = 2;
        this.source = pairGenerator;
    }

    @Override
    public Iterator iterator() {
        // Kind 0 reads an Iterable, 1 wraps this sequence, and 2 reads a pair generator. Kind 3
        // hands back the stored iterator itself, so repeated calls share one position. Any other
        // kind reads a CharSequence.
        switch (kind) {
            case 0:
                return ((Iterable)source).iterator();
            case 1:
                return new SequenceIterator(this);
            case 2:
                return RegexUtils.iteratorOf((m9.e_2)source);
            case 3:
                return (Iterator)source;
            default:
                return new CharSequenceIterator((CharSequence) source);
        }
    }
}
