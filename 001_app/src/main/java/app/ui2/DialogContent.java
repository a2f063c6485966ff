/*
 * Composable content that shows one of two dialogs, chosen by the constructor that built it. Kind
 * 0 shows an app-details dialog from strings, a drawable and an ApksAnalysisResult. Kind 1 shows a
 * selection dialog from a map, a set and several callbacks. The fields are typed Object so both
 * forms can share them, and invoke casts each one back to the type its constructor stored.
 */
package app.ui2;

import android.graphics.drawable.Drawable;

import app.ui7.SelectionDialogs;
import base.Unit;
import functions.Function0;
import functions.Function1;
import functions.Function2;
import runtime.Composer;
import runtime.StateFactory;

import java.util.Map;
import java.util.Set;

public final class DialogContent implements Function2 {
    public final int kind;
    public final String title;
    /**
     * These shared fields hold different types per kind; for example, image is a Drawable for kind
     * 0 and a Function0 for kind 1. They must only be read through the branch that matches kind,
     * or the casts fail.
     */
    public final Object content;
    public final Object options;
    public final Object handler;
    public final Object image;
    public final Object analysis;
    public final Object label;
    public final Object caption;
    public final Object note;
    public final Function1 onChange;
    public final Function0 onDismiss;

    public DialogContent(String title, String content, String options, String handler, Drawable drawable,
            ApksAnalysisResult analysis, String label, String caption, String note, Function1 onChange,
            Function0 onDismiss, int flags) {
        this.kind = 0;
        this.title = title;
        this.content = content;
        this.options = options;
        this.handler = handler;
        this.image = drawable;
        this.analysis = analysis;
        this.label = label;
        this.caption = caption;
        this.note = note;
        this.onChange = onChange;
        this.onDismiss = onDismiss;
    }

    public DialogContent(String title, Map content, Set options, Function1 onChange, Function1 handler,
            Function0 onDismiss, Function0 label, Function0 caption, Function0 note, Function0 image,
            Function0 analysis, int flags) {
        this.kind = 1;
        this.title = title;
        this.content = content;
        this.options = options;
        this.onChange = onChange;
        this.handler = handler;
        this.onDismiss = onDismiss;
        this.label = label;
        this.caption = caption;
        this.note = note;
        this.image = image;
        this.analysis = analysis;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) object;
                // Change flags for AppDetailsDialog come from a fixed constant through
                // updateChangedFlags, not from the second argument of invoke, which is never read.
                int changed = StateFactory.updateChangedFlags(262145);
                UiStateKt.AppDetailsDialog(this.title, (String) this.content, (String) this.options,
                        (String) this.handler, (Drawable) this.image, (ApksAnalysisResult) this.analysis,
                        (String) this.label, (String) this.caption, (String) this.note, this.onChange,
                        this.onDismiss, composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) object;
                // The selection form does the same with its own constant. Passing the composer
                // makes the dialog part of the current composition.
                int changed = StateFactory.updateChangedFlags(907739137);
                SelectionDialogs.SelectionDialog(this.title, (Map) this.content, (Set) this.options, this.onChange,
                        (Function1) this.handler, this.onDismiss, (Function0) this.label, (Function0) this.caption,
                        (Function0) this.note, (Function0) this.image, (Function0) this.analysis, composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
