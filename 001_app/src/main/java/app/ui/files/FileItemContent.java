/*
 * Content lambda for one file row: it holds the file, three flags and five handlers. On each
 * invoke it passes them to FileItemsKt.FileItemContent along with the composer and a flags value
 * from i0.b_2.w(9).
 */
package app.ui.files;

import app.bridge.FileInfo;
import m9.Function0;
import m9.Function2;
import Y8.Unit;

public final class FileItemContent implements Function2 {
   public final FileInfo file;
   public final boolean isSelected;
   public final boolean isFavorite;
   public final boolean isEnabled;
   public final Function0 onOpen;
   public final Function0 onDelete;
   public final Function0 onShare;
   public final m9.c_2 onRename;
   public final m9.c_2 onMore;

   /**
    * All stored values are final, so a row with a new selection, favorite or enabled state needs a
    * new FileItemContent.
    */
   public FileItemContent(FileInfo file, boolean isSelected, boolean isFavorite, boolean isEnabled, Function0 onOpen, Function0 onDelete, Function0 onShare, m9.c_2 onRename, m9.c_2 onMore, int changed) {
      this.file = file;
      this.isSelected = isSelected;
      this.isFavorite = isFavorite;
      this.isEnabled = isEnabled;
      this.onOpen = onOpen;
      this.onDelete = onDelete;
      this.onShare = onShare;
      this.onRename = onRename;
      this.onMore = onMore;
   }

   public Object invoke(Object composerArg, Object changedArg) {
      i0.s_2 composer = (i0.s_2)composerArg;
      ((Number)changedArg).intValue();
      FileInfo file = this.file;
      boolean isSelected = this.isSelected;
      boolean isFavorite = this.isFavorite;
      boolean isEnabled = this.isEnabled;
      Function0 onOpen = this.onOpen;
      Function0 onDelete = this.onDelete;
      Function0 onShare = this.onShare;
      m9.c_2 onRename = this.onRename;
      m9.c_2 onMore = this.onMore;
      int updatedFlags = i0.b_2.w(9);
      FileItemsKt.FileItemContent(file, isSelected, isFavorite, isEnabled, onOpen, onDelete, onShare, onRename, onMore, composer, updatedFlags);
      return Unit.INSTANCE;
   }
}
