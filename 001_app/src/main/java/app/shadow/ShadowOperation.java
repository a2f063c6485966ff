/*
 * Base for shadow pieces, each drawing itself onto a canvas under a matrix with shared paints and
 * a shadow size.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class ShadowOperation
{
    public static final Matrix IDENTITY_MATRIX = new Matrix();

    public abstract void draw(Matrix matrix, app.render.ShadowPaints shadowPaints, int shadowSize, Canvas canvas);
}
