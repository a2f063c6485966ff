/*
 * Content lambda for one entry of a file actions menu, invoked with a composer and an int of
 * changed bits. When the check on those bits passes, it reuses or rebuilds a LaunchSetupAction
 * click handler that carries the repository, context, three state holders, scope, file and
 * onDismiss. It then passes that handler, with content from ComposeContentLambda variant 8 over
 * pendingFilesState, to e0.v_2.b; otherwise it only calls composer.U.
 */
package app.ui.files;

import android.content.Context;

import app.bridge.FileInfo;
import app.ui.ComposeContentLambda;
import kotlinx.coroutines.CoroutineScope;
import m9.Function0;
import m9.Function2;
import Y8.Unit;

public final class FileActionsMenu implements Function2 {
   public final CoroutineScope scope;
   public final FileInfo file;
   public final Function0 onDismiss;
   public final Y8.g_2 repository;
   public final Context context;
   public final i0.b0_2 pendingFilesState;
   public final i0.b0_2 showDialogState;
   public final i0.b0_2 menuState;

   public FileActionsMenu(Y8.g_2 repository, Context context, i0.b0_2 pendingFilesState, i0.b0_2 showDialogState, i0.b0_2 menuState, CoroutineScope scope, FileInfo file, Function0 onDismiss) {
      this.scope = scope;
      this.file = file;
      this.onDismiss = onDismiss;
      this.repository = repository;
      this.context = context;
      this.pendingFilesState = pendingFilesState;
      this.showDialogState = showDialogState;
      this.menuState = menuState;
   }

   public Object invoke(Object composerArg, Object changedArg) {
      i0.s_2 composer = (i0.s_2)composerArg;
      int changed = ((Number)changedArg).intValue();
      if (composer.R(changed & 1, (changed & 3) != 2)) {
         v0.r_2 modifier = androidx.compose.foundation.layout.c_2.f(v0.o_2.b, 1.0F);
         // The five results are OR-ed, so a new LaunchSetupAction is made when any check returns
         // true or when the stored value is still i0.n_2.a; otherwise the handler stored on an
         // earlier pass is reused.
         boolean invalid = composer.h(this.scope);
         invalid |= composer.h(this.file);
         invalid |= composer.f(this.onDismiss);
         invalid |= composer.h(this.repository);
         invalid |= composer.h(this.context);
         Object onClick = composer.O();
         if (invalid || onClick == i0.n_2.a) {
            LaunchSetupAction action = new LaunchSetupAction(this.repository, this.context, this.pendingFilesState, this.showDialogState, this.menuState, this.scope, this.file, this.onDismiss);
            // The new action is handed to composer.l0 and is also used directly for this pass.
            composer.l0(action);
            onClick = action;
         }

         e0.v_2.b((Function0)onClick, modifier, false, null, null, null, null, null, null, r0.h_2.d(930090014, new ComposeContentLambda(8, this.pendingFilesState), composer), composer, 805306416, 508);
      } else {
         composer.U();
      }

      return Unit.INSTANCE;
   }
}
