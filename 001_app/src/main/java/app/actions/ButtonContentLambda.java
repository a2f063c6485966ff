/*
 * Captures every argument of one InstallComposables.showInstallCard call so that the call can be
 * replayed later as a two-argument function. invoke takes the runtime.Composer from its first
 * argument and derives changed flags from flagsA. It passes flagsB through untouched and returns
 * base.Unit.INSTANCE. Every field is final and set only in the constructor, so each replay uses
 * the same captured values.
 */
package app.actions;

import app.ui2.PendingItem;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * The fields follow the parameter order of showInstallCard and are forwarded positionally. Adding
 * a parameter means changing the fields, the constructor and the call in invoke together.
 */
public final class ButtonContentLambda implements functions.Function2 {
    public final InstallStatus config;
    public final String name;
    public final int width;
    public final int height;
    public final functions.Function0 onPrimary;
    public final functions.Function0 onSecondary;
    public final boolean isEnabled;
    public final List options;
    public final float weight;
    public final PendingItem holder;
    public final boolean isVisible;
    public final String text;
    public final String hintText;
    public final String caption;
    public final functions.Function0 onTap;
    public final String prefix;
    public final String suffix;
    public final Drawable icon;
    public final String tag;
    public final int flagsA;
    public final int flagsB;

    public ButtonContentLambda(InstallStatus config, String name, int width, int height, functions.Function0 onPrimary, functions.Function0 onSecondary, boolean isEnabled, List options, float weight, PendingItem holder, boolean isVisible, String text, String hintText, String caption, functions.Function0 onTap, String prefix, String suffix, Drawable icon, String tag, int flagsA, int flagsB) {
        this.config = config;
        this.name = name;
        this.width = width;
        this.height = height;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.isEnabled = isEnabled;
        this.options = options;
        this.weight = weight;
        this.holder = holder;
        this.isVisible = isVisible;
        this.text = text;
        this.hintText = hintText;
        this.caption = caption;
        this.onTap = onTap;
        this.prefix = prefix;
        this.suffix = suffix;
        this.icon = icon;
        this.tag = tag;
        this.flagsA = flagsA;
        this.flagsB = flagsB;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // Sets bit 0 of flagsA before handing it to updateChangedFlags. The Integer argument is
        // only checked by its cast and is never used.
        int iW = runtime.StateFactory.updateChangedFlags(this.flagsA | 1);
        InstallComposables.showInstallCard(this.config, this.name, this.width, this.height, this.onPrimary, this.onSecondary, this.isEnabled, this.options, this.weight, this.holder, this.isVisible, this.text, this.hintText, this.caption, this.onTap, this.prefix, this.suffix, this.icon, this.tag, (runtime.Composer) obj, iW, this.flagsB);
        return base.Unit.INSTANCE;
    }
}
