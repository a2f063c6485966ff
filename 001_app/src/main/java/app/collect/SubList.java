/*
 * Read-only view of a range of another AbstractImmutableList: each local index is mapped to offset
 * plus index in the parent, with no elements copied.
 */
package app.collect;

import app.compose.ComposeGroups;
import app.ui.DropdownField;

import java.util.List;
import java.util.RandomAccess;

/**
 * View of a sublist of this list, from fromIndex (inclusive)
 * to toIndex (exclusive).
 */
public final class SubList extends AbstractImmutableList implements RandomAccess {

    public final AbstractImmutableList parent;
    public final int length;
    public final int offset;

    public SubList(AbstractImmutableList parent, int fromIndex, int toIndex) {
        super(0);
        this.parent = parent;
        this.offset = fromIndex;
        // The range is validated against the parent's size when the view is built, and length is
        // toIndex minus fromIndex, so a range of 2 to 5 gives 3.
        DropdownField.checkRange(fromIndex, toIndex, parent.getSize());
        this.length = toIndex - fromIndex;
    }

    @Override
    public final int getSize() {
        return this.length;
    }

    @Override
    public final Object get(int index) {
        int size = this.length;
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(
                    ComposeGroups.formatIndex("index: ", index, size, ", size: "));
        }
        return this.parent.get(this.offset + index);
    }

    @Override
    public final List subList(int fromIndex, int toIndex) {
        DropdownField.checkRange(fromIndex, toIndex, this.length);
        int base = this.offset;
        // Nested views point at the original parent rather than at this view, so subList(1, 3) on
        // a view at offset 2 becomes parent range 3 to 5.
        return new SubList(this.parent, fromIndex + base, base + toIndex);
    }
}
