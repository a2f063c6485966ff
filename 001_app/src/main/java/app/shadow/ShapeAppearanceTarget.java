/*
 * Anything that accepts a new shape model through a single setter.
 */
package app.shadow;

public abstract interface ShapeAppearanceTarget
{
    public abstract void setShapeAppearanceModel(ShapeModel model);
}
