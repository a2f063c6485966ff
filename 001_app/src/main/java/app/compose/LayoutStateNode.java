/*
 * Supplies parent data for a child. k0 reuses the incoming object when it is a u0_2 and otherwise
 * creates one, then sets its c to a new G_2 wrapping content and returns it.
 */
package app.compose;

import B.G_2;
import B.u0_2;

public final class LayoutStateNode extends v0.q_2 implements U0.v0_2 {
    public v0.i_2 content;

    @Override
    public final Object k0(r1.c_2 density, Object parentData) {
        u0_2 cell;
        if (parentData instanceof u0_2) {
            cell = (u0_2) parentData;
        } else {
            cell = null;
        }
        if (cell == null) {
            cell = new u0_2();
        }
        v0.i_2 alignment = content;
        cell.c = new G_2(alignment);
        return cell;
    }
}
