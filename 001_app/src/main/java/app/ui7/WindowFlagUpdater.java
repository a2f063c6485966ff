/*
 * Coroutine body that makes a window focusable or non-focusable to match the clipboardAutosync
 * setting. It acts only when attached is true and the window manager, layout params and view are
 * all non-null. Each path rewrites the whole flag word, pushes it with updateViewLayout, and then
 * either posts a ViewFocusTask or clears focus on the view.
 */
package app.ui7;

import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;

import kotlinx.coroutines.CoroutineScope;
import ui.focus.ViewFocusTask;

public final class WindowFlagUpdater extends f9.j implements m9.e_2 {
   public final boolean attached;
   public final WindowManager windowManager;
   public final WindowManager.LayoutParams params;
   public Object scope;
   public final View view;
   public final i0.b0_2 visibleState;

   public WindowFlagUpdater(boolean attached, WindowManager windowManager, WindowManager.LayoutParams params, View view, i0.b0_2 visibleState, d9.d_2 completion) {
      super(2, completion);
      this.attached = attached;
      this.windowManager = windowManager;
      this.params = params;
      this.view = view;
      this.visibleState = visibleState;
   }

   @Override
   public final d9.d_2 create(Object value, d9.d_2 completion) {
      WindowFlagUpdater updater = new WindowFlagUpdater(this.attached, this.windowManager, this.params, this.view, this.visibleState, completion);
      updater.scope = value;
      return updater;
   }

   @Override
   public Object invoke(Object scope, Object completion) {
      return ((WindowFlagUpdater)this.create((CoroutineScope)scope, (d9.d_2)completion)).invokeSuspend(Y8.z_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineScope scope = (CoroutineScope)this.scope;
      Object suspended = e9.a_2.COROUTINE_SUSPENDED;
      N9.b_2.z(result);
      if (this.attached) {
         ViewManager manager = this.windowManager;
         if (manager != null) {
            WindowManager.LayoutParams params = this.params;
            if (params != null) {
               View view = this.view;
               if (view != null) {
                  i0.C_2 dimens = ComposeScreens.LocalDimens;
                  boolean autosync = ((TouchscreenSettings)this.visibleState.getValue()).getClipboardAutosync();
                  // Flag 8 is FLAG_NOT_FOCUSABLE
                  boolean focusable = (params.flags & 8) == 0;
                  // When the setting already matches the window state (autosync on and focusable,
                  // or off and not focusable), nothing is updated, so repeated runs make no extra
                  // layout calls.
                  if (autosync && !focusable) {
                     // Let the window take focus
                     params.flags = 262560;
                     // The flag word has just been replaced whole, not only bit 8, and params
                     // keeps it even if updateViewLayout below throws.
                     try {
                        manager.updateViewLayout(view, params);
                        // Posted so it runs later from the view's message queue, after
                        // updateViewLayout has returned.
                        view.post(new ViewFocusTask(view, 4));
                     } catch (Throwable error) {
                        N9.b_2.n(error);
                     }
                  } else if (!autosync && focusable) {
                     // Make the window non-focusable again
                     params.flags = 262568;
                     try {
                        manager.updateViewLayout(view, params);
                        view.clearFocus();
                     } catch (Throwable error) {
                        N9.b_2.n(error);
                     }
                  }
               }
            }
         }
      }

      return Y8.z_2.a;
   }
}
