/*
 * Comparator whose rule is chosen by kind: 0 ranks BridgeEntry objects by input type, 1 ranks
 * strings by a check against a fixed package string, 2 orders HidCodeInfo objects by displayName,
 * and any other kind orders Y8.j values by their b field cast to String.
 */
package app.ui7;

import java.util.Comparator;

import app.bridge.BridgeEntry;
import app.hid.HidCodeInfo;

public final class CatalogComparator implements Comparator {
    public final int kind;

    public CatalogComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                // Input types 0, 1001 and 1007 come first, in that order; all others after them.
                int type = ((BridgeEntry) first).getType();
                Integer rank = type != 0
                        ? type != 1001 ? type != 1007 ? Integer.valueOf(3) : Integer.valueOf(2) : Integer.valueOf(1)
                        : Integer.valueOf(0);
                int otherType = ((BridgeEntry) second).getType();
                return b0.a_2.i(rank,
                        otherType != 0
                        ? otherType != 1001 ? otherType != 1007 ? Integer.valueOf(3) : Integer.valueOf(2) : Integer.valueOf(1)
                        : Integer.valueOf(0));
            }
            case 1:
                String name = (String) first;
                String otherName = (String) second;
                // Each side gets rank 0 when v9.l_2.y0 returns true for it and rank 1 otherwise;
                // the two ternaries are written differently but give the same mapping, so both
                // sides are ranked alike.
                return b0.a_2.i(Integer.valueOf(v9.l_2.y0(name, "dev.talbera.atvtoolsserver/", false) ? 0 : 1), Integer.valueOf(!v9.l_2.y0(otherName, "dev.talbera.atvtoolsserver/", false) ? 1 : 0));
            case 2:
                return b0.a_2.i(((HidCodeInfo) first).displayName, ((HidCodeInfo) second).displayName);
            default:
                return b0.a_2.i((String) ((Y8.j) first).b, (String) ((Y8.j) second).b);
        }
    }
}
