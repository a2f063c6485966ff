/*
 * Click handler that sends one file to FilesActivity as a copy or move request. Both paths first
 * set menuVisible to false, put the single file into a LinkedHashSet, store what B7.n_2().i
 * returns for that set under "selectedFiles", add the action string, and start the activity from
 * the stored context.
 */
package app.ui.files;

import android.content.Context;
import android.content.Intent;

import app.bridge.FileInfo;
import dev.talbera.atvtools.screens.main.files.FilesActivity;
import m9.Function0;
import Y8.Unit;

import java.util.Collection;
import java.util.LinkedHashSet;

public final class CopyMoveAction implements Function0 {
   public final int mode;
   public final Context context;
   public final FileInfo file;
   public final i0.b0_2 menuVisible;

   public CopyMoveAction(Context context, FileInfo file, i0.b0_2 menuVisible, int mode) {
      this.mode = mode;
      this.context = context;
      this.file = file;
      this.menuVisible = menuVisible;
   }

   public final Object invoke() {
      Intent intent;
      // Only 0 means copy; 1, -1 or any other int takes the move branch, so a new mode value would
      // be treated as a move.
      switch(this.mode) {
      case 0:
         this.menuVisible.setValue(false);
         intent = new Intent(this.context, FilesActivity.class);
         Collection copied = (Collection)(new LinkedHashSet(Z8.D_2.C(1)));
         FileInfo[] copiedFiles = new FileInfo[]{this.file};
         copied.add(copiedFiles[0]);
         intent.putExtra("selectedFiles", (new B7.n_2()).i(copied));
         intent.putExtra("action", "copy");
         this.context.startActivity(intent);
         return Unit.INSTANCE;
      default:
         this.menuVisible.setValue(false);
         intent = new Intent(this.context, FilesActivity.class);
         Collection moved = (Collection)(new LinkedHashSet(Z8.D_2.C(1)));
         FileInfo[] movedFiles = new FileInfo[]{this.file};
         moved.add(movedFiles[0]);
         intent.putExtra("selectedFiles", (new B7.n_2()).i(moved));
         intent.putExtra("action", "move");
         this.context.startActivity(intent);
         return Unit.INSTANCE;
      }
   }
}
