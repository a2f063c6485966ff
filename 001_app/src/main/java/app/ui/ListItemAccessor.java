package app.ui;

import java.util.List;

/**
 * Every kind behaves the same way, and invoke always returns null.
 */
public final class ListItemAccessor implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final List list;

    public ListItemAccessor(List list, int kind) {
        this.kind = kind;
        this.list = list;
    }

    // Reads the item at the given index; the item itself is not used
    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                // obj must be a Number, or a ClassCastException is thrown. A fractional value is
                // truncated by intValue.
                int index = ((Number) obj).intValue();
                // An index outside the list throws before null is returned, so this call acts as a
                // range check.
                list.get(index);
                return null;
            }
            case 1: {
                int index = ((Number) obj).intValue();
                list.get(index);
                return null;
            }
            case 2: {
                int index = ((Number) obj).intValue();
                list.get(index);
                return null;
            }
            case 3: {
                int index = ((Number) obj).intValue();
                list.get(index);
                return null;
            }
            case 4: {
                int index = ((Number) obj).intValue();
                list.get(index);
                return null;
            }
            case 5: {
                int index = ((Number) obj).intValue();
                list.get(index);
                return null;
            }
            case 6: {
                int index = ((Number) obj).intValue();
                list.get(index);
                return null;
            }
            case 7: {
                int index = ((Number) obj).intValue();
                list.get(index);
                return null;
            }
            case 8: {
                int index = ((Number) obj).intValue();
                list.get(index);
                return null;
            }
            case 9: {
                int index = ((Number) obj).intValue();
                list.get(index);
                return null;
            }
            case 10: {
                int index = ((Number) obj).intValue();
                list.get(index);
                return null;
            }
            case 11: {
                int index = ((Number) obj).intValue();
                list.get(index);
                int flags = 4 | 0;
                return null;
            }
            case 12: {
                int index = ((Number) obj).intValue();
                list.get(index);
                return null;
            }
            // Covers every kind not listed above, including negative values.
            default: {
                int index = ((Number) obj).intValue();
                list.get(index);
                return null;
            }
        }
    }
}
