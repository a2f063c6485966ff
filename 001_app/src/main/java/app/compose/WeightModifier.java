/*
 * Appends a LayoutWeightElement with weight 1.0f and the given fill flag to a modifier via d;
 * weightFill is the shortcut with fill set to true. Because the weight is fixed and positive, the
 * C.a_2.a check is never reached.
 */
package app.compose;

import androidx.compose.foundation.layout.LayoutWeightElement;

public final class WeightModifier {
    public static final WeightModifier instance = new WeightModifier();

    public final v0.r_2 weight(v0.r_2 modifier, boolean fillMax) {
        float weight = 1.0f;
        boolean countsPositive = weight > 0.0f;
        if (!countsPositive) {
            C.a_2.a("invalid weight; must be greater than zero");
        }
        LayoutWeightElement element = new LayoutWeightElement(weight, fillMax);
        return modifier.d(element);
    }

    public static v0.r_2 weightFill(WeightModifier scope, v0.r_2 modifier) {
        var d = scope.weight(modifier, true);
        return d;
    }
}
