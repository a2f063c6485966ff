/*
 * Interface that adds no members of its own to r1.c_2.
 */
package app.ui.scroll;

public interface DensityProvider extends r1.c_2 {
}
