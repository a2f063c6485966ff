/*
 * Holds a list of items and a kind number, and on invoke either hands item blocks to a D.k_2 scope
 * (kind 0) or hands every item to an S0.d0_2 renderer with a position (other kinds). Kind 0
 * computes a start index and registers an item factory, a row block and a fixed block, all built
 * over the same list. Kind 1 places each node of each G.j at its stored coordinate pair, while
 * kind 2 and the default place every item at 0,0 through two different renderer calls.
 */
package app.actions;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ItemLayoutLambda implements Function1 {
    /**
     * Chooses the branch in invoke; 0, 1 and 2 have their own cases and any other value takes the
     * default.
     */
    public final int kind;
    public final ArrayList items;

    public ItemLayoutLambda(int kindValue, ArrayList itemList) {
        this.kind = kindValue;
        this.items = itemList;
    }

    @Override
    public final Object invoke(Object o) {
        switch (this.kind) {
            case 0: {
                D.k_2 listScope = (D.k_2) o;
                ArrayList currentItems = this.items;
                int size = currentItems.size();
                int start;
                // With more than three items the start is centered: for 10 items start = (10 - 3)
                // / 2 = 3, for 4 items (4 - 3) / 2 = 0; three or fewer always start at 0.
                if (size > 3) {
                    start = (size - 3) / 2;
                } else {
                    start = 0;
                }

                B.H_2 dispatch = new B.H_2(1);
                ListItemContent factory = new ListItemContent(size, currentItems);
                D.k_2.q(listScope, start, dispatch, new r0.c_2(factory, true, 1603903692), 4);

                // The row block gets the same list, start and size as the item factory, so both
                // agree on where the items begin.
                WeightedRowList rows = new WeightedRowList(currentItems, start, size);
                D.k_2.o(listScope, new r0.c_2(rows, true, -782332733), 2);
                D.k_2.o(listScope, InstallComposables.SpeedLambda, 3);
                return Unit.INSTANCE;
            }
            case 1: {
                S0.d0_2 renderer = (S0.d0_2) o;
                ArrayList currentItems = this.items;
                int size = currentItems.size();

                for (int i = 0; i < size; i++) {
                    G.j placement = (G.j) currentItems.get(i);
                    // A k still equal to Integer.MIN_VALUE triggers the message naming position()
                    // as a prerequisite.
                    if (placement.k == Integer.MIN_VALUE) {
                        A.a_2.a("position() should be called first");
                    }
                    List nodes = placement.b;
                    int nodeCount = nodes.size();
                    for (int j = 0; j < nodeCount; j++) {
                        S0.e0_2 node = (S0.e0_2) nodes.get(j);
                        // Coordinates are stored as flat pairs in placement.i: node j uses entry
                        // 2j for x and 2j+1 for y, so node 2 reads i[4] and i[5].
                        int offset = j * 2;
                        int[] coords = placement.i;
                        // x and y are packed into the high and low halves of one long
                        long position = r1.j.c((long) coords[offset] << 32 | coords[offset + 1] & 4294967295L, placement.c);
                        // The g flag picks between two renderer calls, y when set and r otherwise,
                        // with the same node and position.
                        if (placement.g) {
                            S0.d0_2.y(renderer, node, position);
                        } else {
                            S0.d0_2.r(renderer, node, position);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                S0.d0_2 renderer = (S0.d0_2) o;
                ArrayList currentItems = this.items;
                int size = currentItems.size();
                for (int i = 0; i < size; i++) {
                    // Kind 2 and the default differ only in the renderer method, n here and k
                    // there; both pass offset 0,0 for every item.
                    S0.d0_2.n(renderer, (S0.e0_2) currentItems.get(i), 0, 0);
                }
                return Unit.INSTANCE;
            }
            default: {
                S0.d0_2 renderer = (S0.d0_2) o;
                ArrayList currentItems = this.items;
                int size = currentItems.size();
                for (int i = 0; i < size; i++) {
                    S0.d0_2.k(renderer, (S0.e0_2) currentItems.get(i), 0, 0);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
