/*
 * Paints a shadow along one straight edge, from (`endX`, `endY`) to the `edge` point. It builds a
 * rectangle as long as that edge and `shadowSize` tall, moves and rotates it onto the edge through
 * a copy of the caller's matrix, and fills it with a linear gradient from start to end color
 * across its height. The shared line paint and static color array in `ShadowPaints` are reused on
 * every call.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class LinearShadowOperation
        extends ShadowOperation
{
    public final LinePoint edge;
    public final float endX;
    public final float endY;

    public LinearShadowOperation(LinePoint edge, float endX, float endY)
    {
        this.edge = edge;
        this.endX = endX;
        this.endY = endY;
    }

    @Override
    public final void draw(Matrix matrix, app.render.ShadowPaints shadowPaints, int shadowSize, Canvas canvas)
    {
        // Length of the edge: an edge point at (3, 4) with its end at (0, 0) gives a rectangle 5
        // wide and, for now, 0 tall.
        RectF rect = new RectF(0.0F, 0.0F, (float) Math.hypot(this.edge.y - this.endY, this.edge.x - this.endX), 0.0F);

        Matrix transform = new Matrix(matrix);
        transform.preTranslate(this.endX, this.endY);
        // With pre-concatenation the rotation acts first in local space and the translation then
        // places the rotated strip at the end point. Both are applied on a copy, so the caller's
        // matrix is untouched.
        transform.preRotate(getAngle());

        shadowPaints.getClass();

        rect.bottom += shadowSize;
        // After these two steps the rectangle spans y from -`shadowSize` to 0, so the shadow band
        // lies on one side of the edge line rather than straddling it.
        rect.offset(0.0F, -shadowSize);

        int[] colors = app.render.ShadowPaints.linearColors;
        colors[0] = shadowPaints.startColor;
        colors[1] = shadowPaints.middleColor;
        colors[2] = shadowPaints.endColor;

        Paint linePaint = shadowPaints.linePaint;
        LinearGradient shader = new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, colors, app.render.ShadowPaints.linearPositions, Shader.TileMode.CLAMP);
        linePaint.setShader(shader);

        canvas.save();
        canvas.concat(transform);

        canvas.drawRect(rect, linePaint);
        canvas.restore();
    }

    public final float getAngle()
    {
        // The slope dy/dx passes through atan, so the result lies between -90 and 90 degrees.
        // Equal dy and dx give 45. When the two x values match, the float division yields an
        // infinity and the angle comes out as ±90.
        return (float) Math.toDegrees(Math.atan((this.edge.y - this.endY) / (this.edge.x - this.endX)));
    }
}
