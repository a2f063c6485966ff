/*
 * Replays a ToolPanelKt.ToolsScreen call with the captured modifier and enabled flag, drawing on
 * the runtime.Composer passed as the first argument.
 */
package app.actions;

public final class ContentToggleLambda implements functions.Function2 {
    public final int changed;
    public final boolean enabled;
    public final int flags;
    public final modifiers.Modifier modifier;

    /**
     * The first int becomes flags, which invoke converts with bit 0 set. The second int is passed
     * unchanged as the last argument.
     */
    public ContentToggleLambda(modifiers.Modifier modifier, boolean z, int i, int i2) {
        this.modifier = modifier;
        this.enabled = z;
        this.flags = i;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        int i = this.changed;
        ToolPanelKt.ToolsScreen(this.modifier, this.enabled, (runtime.Composer) obj, runtime.StateFactory.updateChangedFlags(this.flags | 1), i);
        return base.Unit.INSTANCE;
    }
}
