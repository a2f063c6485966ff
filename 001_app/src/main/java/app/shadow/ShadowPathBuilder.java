/*
 * Records an outline as path points alongside the shadow pieces that trace it. `lineTo` appends a
 * point, and it adds a corner arc when the turning angle allows, followed by a straight-edge
 * shadow from the previous position. `draw` replays the stored points into a `Path` under a
 * matrix. `currentX`, `currentY` and `currentAngle` carry the pen state between calls, and `reset`
 * clears both lists and restarts the pen at (0, radius).
 */
package app.shadow;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;

public final class ShadowPathBuilder
{
    public float currentAngle;
    public float endAngle;
    public float currentX;
    public float currentY;
    public float radius;
    public final ArrayList pathPoints;
    public final ArrayList shadowOperations;

    public ShadowPathBuilder()
    {
        this.pathPoints = new ArrayList<>();
        this.shadowOperations = new ArrayList<>();
        reset(0f, 270f, 0f);
    }

    public final void addArcTo(float arcPathDegrees)
    {
        if(this.currentAngle != arcPathDegrees)
        {
            // The sweep is the clockwise turn from the current angle, kept in [0, 360). From 270
            // to 45, for example, it is (45 - 270 + 360) % 360 = 135 and an arc is added. From 270
            // to 100 it is 190, so the method returns and leaves `currentAngle` unchanged.
            float sweep = ((arcPathDegrees - this.currentAngle) + 360f) % 360f;
            if(sweep > 180f)
                return;

            ArcGeometry arcState = new ArcGeometry(this.currentX, this.currentY, this.currentX, this.currentY);
            arcState.startAngle = this.currentAngle;
            arcState.sweepAngle = sweep;

            shadowOperations.add(new ArcShadowOperation(arcState));
            this.currentAngle = arcPathDegrees;
        }
    }

    public final void draw(Matrix matrix, Path path)
    {
        ArrayList pathOperations = this.pathPoints;
        int size = pathOperations.size();
        for(int i = 0; i < size; i++)
            ((PathOperation) pathOperations.get(i)).draw(matrix, path);
    }

    public final void lineTo(float x, float y)
    {
        LinePoint point = new LinePoint();
        point.x = x;
        point.y = y;
        this.pathPoints.add(point);

        LinearShadowOperation shadowOperation = new LinearShadowOperation(point, this.currentX, this.currentY);
        float edgeAngle = shadowOperation.getAngle() + 270f;
        // Both angles are the edge's direction plus 270. The corner arc turns up to the new edge,
        // and afterwards the pen is recorded as already facing along it.
        float endAngle = shadowOperation.getAngle() + 270f;
        addArcTo(edgeAngle);
        // The arc, if any, is queued before the edge shadow, so corners and edges are stored in
        // outline order.
        shadowOperations.add(shadowOperation);
        this.currentAngle = endAngle;

        this.currentX = x;
        this.currentY = y;
    }

    public final void reset(float arcRadius, float startAngle, float sweepAngle)
    {
        this.radius = arcRadius;
        this.currentX = 0f;
        this.currentY = arcRadius;
        this.currentAngle = startAngle;
        // The end angle wraps into [0, 360). Start 270 with sweep 180 gives 450 % 360 = 90, and
        // the constructor's reset(0, 270, 0) gives 270.
        this.endAngle = (startAngle + sweepAngle) % 360f;
        this.pathPoints.clear();
        this.shadowOperations.clear();
    }
}
