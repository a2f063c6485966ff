/*
 * Click handler whose invoke first runs the supplied block and then takes one of two paths. When
 * enabledState holds true and hiddenState reads false, it calls performAction on the
 * MirrorViewModel if the current DeviceInfo reports the screen on, and otherwise asks it to select
 * the next rotation. When enabledState holds false and the view is neither landscapeLocked nor
 * pinned, it flips the hosting Activity between portrait and sensor landscape and writes the
 * chosen orientation into the TouchscreenSettings state. The four cases of the mode switch run the
 * same steps, so mode does not change the outcome.
 */
package app.ui7;

import android.app.Activity;
import android.content.Context;

import app.actions.MainScreenKt;
import app.bridge.DeviceInfo;

public final class OrientationLockAction implements m9.a_2 {
   public final int mode;

   /**
    * Runs first on every invoke, before any state is read, whichever path follows.
    */
   public final m9.a_2 block;
   public final MirrorViewModel controller;
   public final boolean landscapeLocked;
   public final boolean pinned;
   public final Context context;
   /**
    * Its value is unboxed as a Boolean on every invoke, so it must hold a non-null value.
    */
   public final i0.Z0_2 enabledState;
   public final i0.b0_2 hiddenState;
   /**
    * Holds a nullable DeviceInfo; null counts as screen off and also blocks selectDisplay.
    */
   public final i0.b0_2 orientationState;
   /**
    * Holds the TouchscreenSettings whose orientation field is replaced on the landscape toggle
    * path.
    */
   public final i0.b0_2 uiState;

   /**
    * Three parameters land in fields with other names: orientationState goes to enabledState,
    * racState to orientationState and orientationLocked to uiState, so check these assignments
    * before changing a call site.
    */
   public OrientationLockAction(m9.a_2 onLongPress, MirrorViewModel controller, boolean landscapeLocked, boolean pinned, Context context, i0.Z0_2 orientationState, i0.b0_2 hiddenState, i0.b0_2 racState, i0.b0_2 orientationLocked, int mode) {
      this.mode = mode;
      this.block = onLongPress;
      this.controller = controller;
      this.landscapeLocked = landscapeLocked;
      this.pinned = pinned;
      this.context = context;
      this.enabledState = orientationState;
      this.hiddenState = hiddenState;
      this.orientationState = racState;
      this.uiState = orientationLocked;
   }

   @Override
   public Object invoke() {
      switch(this.mode) {
      case 0: {
         this.block.invoke();
         // A true enabledState takes the device path even when hiddenState reads true, and in that
         // case nothing else happens and the landscape toggle is not tried.
         if ((Boolean)this.enabledState.getValue()) {
            if (!ComposeScreens.readBooleanG(this.hiddenState)) {
               i0.Z0_2 deviceState = this.orientationState;
               DeviceInfo device = (DeviceInfo)deviceState.getValue();
               boolean screenOn;
               // A missing DeviceInfo counts as screen off, which leads to the rotation branch
               // below.
               if (device != null) {
                  screenOn = device.getScreenOn();
               } else {
                  screenOn = false;
               }

               MirrorViewModel controller = this.controller;
               if (screenOn) {
                  controller.performAction();
               } else {
                  // The state is read again here, and when it is still null nothing is sent, so a
                  // null device makes this path do nothing.
                  DeviceInfo current = (DeviceInfo)deviceState.getValue();
                  if (current != null) {
                     // Rotation advances by one and wraps within 0 to 3, so rotation 1 selects 2
                     // and rotation 3 selects 0.
                     controller.selectDisplay((current.getRotation() + 1) % 4);
                  }
               }
            }
         } else if (!this.landscapeLocked) {
            if (!this.pinned) {
               Activity activity = MainScreenKt.findActivity(this.context);
               // Without an Activity for the context, neither the requested orientation nor the
               // stored settings change.
               if (activity != null) {
                  // Switch between portrait and sensor landscape
                  int orientation;
                  // Configuration orientation 1 is portrait, so portrait requests 6 (sensor
                  // landscape) and any other value, landscape or undefined, requests 1 (portrait).
                  if (activity.getResources().getConfiguration().orientation == 1) {
                     orientation = 6;
                  } else {
                     orientation = 1;
                  }

                  // The Activity is asked first, so the stored settings change only after the
                  // request has been made.
                  activity.setRequestedOrientation(orientation);
                  i0.b0_2 settingsState = this.uiState;
                  // Copy the settings with only the orientation replaced
                  settingsState.setValue(TouchscreenSettings.copy$default((TouchscreenSettings)settingsState.getValue(), false, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, orientation, 0, null, 0, 0, false, false, null, 0, null, 0, 0.0F, false, false, false, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, false, 0.0F, 0.0F, -513, 1));
               }
            }
         }

         // Returns the same value on every path, whether or not anything changed.
         return Y8.z_2.a;
      }
      // Same steps as case 0.
      case 1: {
         this.block.invoke();
         if ((Boolean)this.enabledState.getValue()) {
            if (!ComposeScreens.readBooleanG(this.hiddenState)) {
               i0.Z0_2 deviceState = this.orientationState;
               DeviceInfo device = (DeviceInfo)deviceState.getValue();
               boolean screenOn;
               if (device != null) {
                  screenOn = device.getScreenOn();
               } else {
                  screenOn = false;
               }

               MirrorViewModel controller = this.controller;
               if (screenOn) {
                  controller.performAction();
               } else {
                  DeviceInfo current = (DeviceInfo)deviceState.getValue();
                  if (current != null) {
                     controller.selectDisplay((current.getRotation() + 1) % 4);
                  }
               }
            }
         } else if (!this.landscapeLocked) {
            if (!this.pinned) {
               Activity activity = MainScreenKt.findActivity(this.context);
               if (activity != null) {
                  int orientation;
                  if (activity.getResources().getConfiguration().orientation == 1) {
                     orientation = 6;
                  } else {
                     orientation = 1;
                  }

                  activity.setRequestedOrientation(orientation);
                  i0.b0_2 settingsState = this.uiState;
                  // The mask -513 has only bit 9 (value 512) cleared, so only the tenth field, the
                  // orientation, takes the passed value and every other field keeps its current
                  // value.
                  settingsState.setValue(TouchscreenSettings.copy$default((TouchscreenSettings)settingsState.getValue(), false, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, orientation, 0, null, 0, 0, false, false, null, 0, null, 0, 0.0F, false, false, false, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, false, 0.0F, 0.0F, -513, 1));
               }
            }
         }

         return Y8.z_2.a;
      }
      // Identical to cases 0 and 1.
      case 2: {
         this.block.invoke();
         if ((Boolean)this.enabledState.getValue()) {
            if (!ComposeScreens.readBooleanG(this.hiddenState)) {
               i0.Z0_2 deviceState = this.orientationState;
               DeviceInfo device = (DeviceInfo)deviceState.getValue();
               boolean screenOn;
               if (device != null) {
                  screenOn = device.getScreenOn();
               } else {
                  screenOn = false;
               }

               MirrorViewModel controller = this.controller;
               if (screenOn) {
                  controller.performAction();
               } else {
                  DeviceInfo current = (DeviceInfo)deviceState.getValue();
                  if (current != null) {
                     controller.selectDisplay((current.getRotation() + 1) % 4);
                  }
               }
            }
         } else if (!this.landscapeLocked) {
            if (!this.pinned) {
               Activity activity = MainScreenKt.findActivity(this.context);
               if (activity != null) {
                  int orientation;
                  if (activity.getResources().getConfiguration().orientation == 1) {
                     orientation = 6;
                  } else {
                     orientation = 1;
                  }

                  activity.setRequestedOrientation(orientation);
                  i0.b0_2 settingsState = this.uiState;
                  settingsState.setValue(TouchscreenSettings.copy$default((TouchscreenSettings)settingsState.getValue(), false, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, orientation, 0, null, 0, 0, false, false, null, 0, null, 0, 0.0F, false, false, false, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, false, 0.0F, 0.0F, -513, 1));
               }
            }
         }

         return Y8.z_2.a;
      }
      // Any mode other than 0, 1 or 2 lands here and behaves exactly as the numbered cases.
      default: {
         this.block.invoke();
         if ((Boolean)this.enabledState.getValue()) {
            if (!ComposeScreens.readBooleanG(this.hiddenState)) {
               i0.Z0_2 deviceState = this.orientationState;
               DeviceInfo device = (DeviceInfo)deviceState.getValue();
               boolean screenOn;
               if (device != null) {
                  screenOn = device.getScreenOn();
               } else {
                  screenOn = false;
               }

               MirrorViewModel controller = this.controller;
               if (screenOn) {
                  controller.performAction();
               } else {
                  DeviceInfo current = (DeviceInfo)deviceState.getValue();
                  if (current != null) {
                     controller.selectDisplay((current.getRotation() + 1) % 4);
                  }
               }
            }
         } else if (!this.landscapeLocked) {
            if (!this.pinned) {
               Activity activity = MainScreenKt.findActivity(this.context);
               if (activity != null) {
                  int orientation;
                  if (activity.getResources().getConfiguration().orientation == 1) {
                     orientation = 6;
                  } else {
                     orientation = 1;
                  }

                  activity.setRequestedOrientation(orientation);
                  i0.b0_2 settingsState = this.uiState;
                  settingsState.setValue(TouchscreenSettings.copy$default((TouchscreenSettings)settingsState.getValue(), false, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, orientation, 0, null, 0, 0, false, false, null, 0, null, 0, 0.0F, false, false, false, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, false, 0.0F, 0.0F, -513, 1));
               }
            }
         }

         return Y8.z_2.a;
      }
      }
   }
}
