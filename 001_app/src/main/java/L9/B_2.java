/*
 * Presents an array of o_2 values as a random-access list whose element access and size come
 * straight from that array. A parallel int array is stored next to it. The search methods check
 * the argument's type before handing it to the superclass.
 */
package L9;

import java.util.RandomAccess;

public final class B_2 extends Z8.e_2 implements RandomAccess {
    public final o_2[] b;
    public final int[] e;

    public B_2(o_2[] segments, int[] directory) {
        super(0);
        this.b = segments;
        this.e = directory;
    }

    @Override
    public final boolean contains(Object obj) {
        // Any argument that is not an o_2 is answered as absent here, so the superclass search
        // only ever receives o_2 values.
        if (obj instanceof o_2) {
            return super.contains((o_2) obj);
        }
        return false;
    }

    @Override
    public final Object get(int index) {
        return this.b[index];
    }

    @Override
    public final int indexOf(Object obj) {
        if (obj instanceof o_2) {
            return super.indexOf((o_2) obj);
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object obj) {
        if (obj instanceof o_2) {
            return super.lastIndexOf((o_2) obj);
        }
        return -1;
    }

    @Override
    public final int b() {
        // The size reported to the superclass is the element array's length; the int array's
        // length plays no part.
        return this.b.length;
    }
}
