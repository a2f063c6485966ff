/*
 * Paints a radial-gradient shadow for a circular arc segment described by `ArcGeometry`. Colors
 * and gradient stops are written into static arrays held by `ShadowPaints`, then a
 * `RadialGradient` centred on the bounds is set on the shared arc paint. The arc is drawn as a
 * filled wedge under the caller's matrix, between `save` and `restore` so the canvas state is left
 * unchanged. Positive sweeps also trace the wedge into the shared `arcPath`, clip it out, and
 * widen the bounds by `shadowSize`.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public final class ArcShadowOperation
        extends ShadowOperation
{
    public final ArcGeometry arcState;

    public ArcShadowOperation(ArcGeometry arcState)
    {
        this.arcState = arcState;
    }

    @Override
    public final void draw(Matrix matrix, app.render.ShadowPaints shadowPaints, int shadowSize, Canvas canvas)
    {
        ArcGeometry arc = this.arcState;
        float startAngle = arc.startAngle;
        float sweepAngle = arc.sweepAngle;
        RectF bounds = new RectF(arc.left, arc.top, arc.right, arc.bottom);
        shadowPaints.getClass();
        boolean negativeSweep = sweepAngle < 0.0f;
        Path path = shadowPaints.arcPath;
        int[] colors = app.render.ShadowPaints.radialColors;
        // A negative sweep builds no wedge path and keeps the bounds at the arc's own size. Its
        // colors run start, middle, end from the inner stop outward, the reverse of the positive
        // case.
        if(negativeSweep)
        {
            colors[0] = 0;
            colors[1] = shadowPaints.startColor;
            colors[2] = shadowPaints.middleColor;
            colors[3] = shadowPaints.endColor;
        }
        else
        {
            path.rewind();
            path.moveTo(bounds.centerX(), bounds.centerY());
            path.arcTo(bounds, startAngle, sweepAngle);
            path.close();
            // The wedge path is traced from the original bounds first. Only then do the bounds
            // grow by `shadowSize` on every side, so the gradient extends past the arc itself.
            bounds.inset(-shadowSize, -shadowSize);
            colors[0] = 0;
            colors[1] = shadowPaints.endColor;
            colors[2] = shadowPaints.middleColor;
            colors[3] = shadowPaints.startColor;
        }

        float radius = bounds.width() / 2.0f;
        // A zero or negative width would make the radius unusable as a divisor below, so nothing
        // is drawn.
        if(radius <= 0.0f)
            return;

        // The inner stop marks where the shadow band begins. For example, radius 50 and
        // `shadowSize` 10 give 1 - 10/50 = 0.8, and the middle stop becomes (1 - 0.8)/2 + 0.8 =
        // 0.9.
        float interiorRadiusRatio = 1.0f - (shadowSize / radius);
        float[] positions = app.render.ShadowPaints.radialPositions;
        positions[1] = interiorRadiusRatio;
        positions[2] = ((1.0f - interiorRadiusRatio) / 2.0f) + interiorRadiusRatio;

        RadialGradient shader = new RadialGradient(bounds.centerX(), bounds.centerY(), radius, colors, positions, Shader.TileMode.CLAMP);

        Paint arcPaint = shadowPaints.arcPaint;
        arcPaint.setShader(shader);

        canvas.save();
        canvas.concat(matrix);

        // The gradient is circular, so scaling y by height/width stretches it over non-square
        // bounds. For a circle the factor is 1.
        canvas.scale(1.0F, bounds.height() / bounds.width());

        if(!negativeSweep)
        {
            // Excluding the wedge from the clip keeps the drawn gradient off the shape's own
            // interior, leaving only the outer band.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, shadowPaints.clearPaint);
        }

        canvas.drawArc(bounds, startAngle, sweepAngle, true, arcPaint);
        canvas.restore();
    }
}
