package app.receiver;

import android.content.res.ColorStateList;
import android.widget.RemoteViews;

import dev.talbera.atvtools.R;

/** The widget tints that need API 31 (RemoteViews.setColorStateList), kept apart from the older-API paths. */
public final class VibratorManagerCompat {
    private VibratorManagerCompat() {
    }

    public static void setBackgroundTint(RemoteViews views, ColorStateList tint) {
        views.setColorStateList(R.id.widget_root, "setBackgroundTintList", tint);
    }

    public static void setViewTint(RemoteViews views, int viewId, ColorStateList tint) {
        views.setColorStateList(viewId, "setBackgroundTintList", tint);
    }

    public static void setIconTint(RemoteViews views, ColorStateList tint) {
        views.setColorStateList(R.id.btn_dpad_center, "setBackgroundTintList", tint);
    }
}
