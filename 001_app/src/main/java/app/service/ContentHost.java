/*
 * Two-argument callback with two unrelated modes, fixed by which constructor ran. Kind 0 stores a
 * configuration holder, a state holder, the foreground service, a Configuration and a scale. Kind
 * 1 stores a title, a list, a select callback, a dismiss callback and a scale in the same Object
 * fields. invoke casts the fields back according to kind: kind 0 renders a StatusContentLambda
 * inside AppTheme.content with a dark flag taken from the holder's uiMode, and kind 1 calls
 * GamepadScreen.drawMappingTabs.
 */
package app.service;

import android.content.res.Configuration;

import app.theme.AppTheme;

import dev.talbera.atvtools.DeviceForegroundService;

import java.util.List;

public final class ContentHost implements m9.e_2 {
    public final int kind;
    public final Object configState;
    public final Object stateHolder;
    /**
     * These Object fields hold different types per kind, so the casts in invoke fail if kind and
     * contents disagree.
     */
    public final Object service;
    public final Object configuration;
    public final float scale;

    public ContentHost(i0.j0_2 configState, i0.b0_2 stateHolder, DeviceForegroundService deviceForegroundService, Configuration configuration, float scale) {
        this.kind = 0;
        this.configState = configState;
        this.stateHolder = stateHolder;
        this.service = deviceForegroundService;
        this.configuration = configuration;
        this.scale = scale;
    }

    public ContentHost(String title, List list, m9.c_2 onSelect, m9.a_2 onDismiss, float scale, int flags) {
        this.kind = 1;
        this.configState = title;
        this.stateHolder = list;
        this.service = onSelect;
        this.configuration = onDismiss;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Y8.z_2 unit = Y8.z_2.a;
        Object serviceValue = this.service;
        Object configStateValue = this.configState;
        Object configurationValue = this.configuration;
        Object stateHolderValue = this.stateHolder;
        // Only kind 0 takes the first branch; 1 and any other value take the default branch.
        switch (this.kind) {
            case 0: {
                i0.s_2 composer = (i0.s_2) composerArg;
                int changed = (Integer) changedArg;
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    // UI_MODE_NIGHT_MASK == UI_MODE_NIGHT_YES
                    boolean dark = (((Configuration) ((i0.j0_2) configStateValue).getValue()).uiMode & 48) == 32;
                    // Example: uiMode 33 masks to 32 and gives dark, while 17 masks to 16 and
                    // gives light. dark comes from the holder's Configuration, whereas the
                    // separately stored configuration is the one passed to StatusContentLambda.
                    Configuration configuration = (Configuration) configurationValue;
                    AppTheme.content(dark, r0.h_2.d(-996797342, new StatusContentLambda((i0.b0_2) stateHolderValue, (DeviceForegroundService) serviceValue, configuration, this.scale, 0), composer), composer, 48, 0);
                } else {
                    composer.U();
                }
                return unit;
            }
            default: {
                i0.s_2 composer2 = (i0.s_2) composerArg;
                ((Integer) changedArg).getClass();
                app.ui7.GamepadScreen.drawMappingTabs((String) configStateValue, (List) stateHolderValue, (m9.c_2) serviceValue, (m9.a_2) configurationValue, this.scale, composer2, i0.b_2.w(24577));
                return unit;
            }
        }
    }
}
