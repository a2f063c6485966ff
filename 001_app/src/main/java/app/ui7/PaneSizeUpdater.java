/*
 * Writes a new pane size into the layout map stored in mapState, taking the pane key from
 * sizeState and the entry key from keyState. Mode 0 passes the new value to ControlLayout.copy as
 * both size arguments, unless the pane has a custom aspect. Other modes pass it only as the height
 * argument. A null pane key makes the call do nothing.
 */
package app.ui7;

import java.util.Map;

import lang.Pair2;
import lang.Unit;
import app.collect.MapPutter;
import runtime.MutableState;
import functions.Function1;

/**
 * A lambda implementation for the Function1 interface.
 * Updates the size of a pane based on the provided value.
 */
public final class PaneSizeUpdater implements Function1 {
    /**
     * 0 selects the branch that sets the first size argument; every other value selects the
     * height-only branch.
     */
    public final int mode;
    public final MutableState sizeState;
    public final Map sizesByKey;
    public final LayoutData uiState;
    public final MutableState mapState;
    public final MutableState keyState;

    public PaneSizeUpdater(MutableState sizeState, Map map, LayoutData uiState,
                        MutableState mapState, MutableState keyState, int mode) {
        this.mode = mode;
        this.sizeState = sizeState;
        this.sizesByKey = map;
        this.uiState = uiState;
        this.mapState = mapState;
        this.keyState = keyState;
    }

    @Override
    public Object invoke(Object p1) {
        switch (this.mode) {
            case 0: {
                float newSize = ((Float) p1).floatValue();
                String pane = (String) this.sizeState.getValue();
                if (pane != null) {
                    Map layouts = this.sizesByKey;
                    // A pane missing from sizesByKey starts from a new ControlLayout(31, 0.0f)
                    // instead of failing.
                    ControlLayout layout = (ControlLayout) layouts.get(pane);

                    if (layout == null) {
                        layout = new ControlLayout(31, 0.0f);
                    }

                    // With a custom aspect the existing scaleY is kept: for scaleY 0.5 and newSize
                    // 0.8 the copy gets 0.8 and 0.5, while without it the copy gets 0.8 and 0.8.
                    float height = layout.getCustomAspect() ? layout.getScaleY() : newSize;
                    ControlLayout updatedLayout = ControlLayout.copy(layout, 0.0f, 0.0f, newSize, height, false, 19);
                    MutableState mapState = this.mapState;
                    Map currentMap = (Map) mapState.getValue();
                    String identifier = (String) this.keyState.getValue();
                    // The base is the captured uiState, not the entry now in mapState, so the
                    // stored entry becomes uiState with only this pane replaced.
                    LayoutData updatedData = LayoutData.copy(this.uiState, MapPutter.plus(this.uiState.getLayoutMap(), new Pair2(pane, updatedLayout)), null, 0.0f, 0.0f, 0.0f, 0.0f, false, false, false, false, false, null, null, null, 16382);
                    // The map is read from mapState at call time, and the entry for the keyState
                    // identifier is replaced through MapPutter.plus before the map is written
                    // back.
                    mapState.setValue(MapPutter.plus(currentMap, new Pair2(identifier, updatedData)));
                }
                return Unit.INSTANCE;
            }
            default: {
                float height = ((Float) p1).floatValue();
                String pane = (String) this.sizeState.getValue();
                if (pane != null) {
                    Map layouts = this.sizesByKey;
                    ControlLayout layout = (ControlLayout) layouts.get(pane);

                    if (layout == null) {
                        layout = new ControlLayout(31, 0.0f);
                    }

                    MutableState mapState = this.mapState;
                    String identifier = (String) this.keyState.getValue();
                    LayoutData updatedData = LayoutData.copy(this.uiState,
                            MapPutter.plus(this.uiState.getLayoutMap(), new Pair2(pane,
                                    ControlLayout.copy(layout, 0.0f, 0.0f, 0.0f, height, false, 23))),
                            null, 0.0f, 0.0f, 0.0f, 0.0f, false, false, false, false, false, null, null, null, 16382);
                    mapState.setValue(MapPutter.plus((Map) mapState.getValue(), new Pair2(identifier, updatedData)));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
