package ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

/**
 * Utilities class for common functions related to the ripple drawable.
 */
public abstract class RippleUtils {

  // State set used to look up the pressed ripple color.
  public static final int[] ENABLED_PRESSED_STATE_SET = new int[] {
      android.R.attr.state_enabled,
      android.R.attr.state_pressed
  };

  public static final String TAG = RippleUtils.class.getSimpleName();

  /**
   * Returns the given list unchanged, or a fully transparent list when it is null, so callers
   * never get null back. The check below only logs a warning and never alters the color.
   */
  public static ColorStateList sanitizeColorStateList(ColorStateList color) {
    ColorStateList sanitizedColor;
    if (color != null) {
      // Warns when the default color is transparent while the pressed color is not.
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
          && Color.alpha(color.getDefaultColor()) == 0
          && Color.alpha(color.getColorForState(ENABLED_PRESSED_STATE_SET, 0)) != 0) {
        // The pressed lookup falls back to 0, so a list with no pressed entry reads as transparent
        // there and raises no warning. The check runs only up to O_MR1.
        Log.w(
            TAG,
            "Use a non-transparent color for the default color as it will be used to finish"
                + " ripple animations.");
      }
      sanitizedColor = color;
    } else {
      sanitizedColor = ColorStateList.valueOf(Color.TRANSPARENT);
    }
    return sanitizedColor;
  }

  /**
   * Determine if the state list is enabled and contains focused state, pressed state or hovered state.
   */
  public static boolean hasInteractiveState(int[] stateSet) {
    // Both flags are set independently, so the enabled state may come before or after the
    // interaction state. An empty array gives false, and duplicates change nothing.
    boolean hasState = false;
    boolean containsEnabled = false;
    for (int state : stateSet) {
      switch (state) {
        case android.R.attr.state_enabled:
          containsEnabled = true;
          break;
        case android.R.attr.state_focused:
        case android.R.attr.state_pressed:
        case android.R.attr.state_hovered:
          hasState = true;
          break;
        default:
          break;
      }
    }

    return containsEnabled && hasState;
  }

}
