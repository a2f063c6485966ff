/*
 * Shared pieces for the file screens: a static initialiser builds 24 r0.c_2 values, alongside a
 * selection menu composable and a helper that sends a browser action through the app's call
 * factory. SelectionMenu folds its argument checks into a dirty bit set and passes onDismiss and a
 * CrossAxisAlignment content lambda to b0.f.a. When a restart scope exists, it stores an
 * InstallOutcome built from the same arguments there. openItem looks up App.callFactory and, if
 * one is set, enqueues a files call whose FileActionCallback carries the presenter and onDone.
 */
package app.ui.files;

import app.bridge.NativeCall;
import app.bridge.NativeCallFactory;
import app.callback.FileActionCallback;
import app.hid.MessagePresenter;
import app.ui5.LambdaFactoryB;
import app.ui6.SelectionToolbarLambda;
import dev.talbera.atvtools.App;
import m9.Function0;

import java.util.Set;

public abstract class FileComposables {
   public static final r0.c_2 selectionIcon;
   public static final r0.c_2 selectionTitle;
   public static final r0.c_2 emptyState;
   public static final r0.c_2 listHeader;
   public static final r0.c_2 fileRow;
   public static final r0.c_2 folderRow;
   public static final r0.c_2 toolbar;
   public static final r0.c_2 dialog;
   public static final r0.c_2 sheet;
   public static final r0.c_2 menu;
   public static final r0.c_2 banner;
   public static final r0.c_2 chip;
   public static final r0.c_2 tooltip;
   public static final r0.c_2 badge;
   public static final r0.c_2 divider;
   public static final r0.c_2 tab;
   public static final r0.c_2 card;
   public static final r0.c_2 header;
   public static final r0.c_2 footer;
   public static final r0.c_2 snackbar;
   public static final r0.c_2 progressBar;
   public static final r0.c_2 switchRow;
   public static final r0.c_2 sliderRow;
   public static final r0.c_2 checkboxRow;

   static {
      // Each field is built from a lambda object chosen by an int variant (LambdaFactoryB 24 to
      // 29, SelectionToolbarLambda 10 to 25, FileContentLambda 0 and 1), the flag false and a
      // fixed int key; no two of the 24 keys are equal.
      LambdaFactoryB factoryLambda = new LambdaFactoryB(24);
      selectionIcon = new r0.c_2(factoryLambda, false, -990734764);
      factoryLambda = new LambdaFactoryB(25);
      selectionTitle = new r0.c_2(factoryLambda, false, 2066159886);
      SelectionToolbarLambda toolbarLambda = new SelectionToolbarLambda(10);
      emptyState = new r0.c_2(toolbarLambda, false, 1702329204);
      toolbarLambda = new SelectionToolbarLambda(11);
      listHeader = new r0.c_2(toolbarLambda, false, 1474840527);
      factoryLambda = new LambdaFactoryB(26);
      fileRow = new r0.c_2(factoryLambda, false, 1888985960);
      factoryLambda = new LambdaFactoryB(27);
      folderRow = new r0.c_2(factoryLambda, false, 487788071);
      toolbarLambda = new SelectionToolbarLambda(12);
      toolbar = new r0.c_2(toolbarLambda, false, 492438315);
      factoryLambda = new LambdaFactoryB(28);
      dialog = new r0.c_2(factoryLambda, false, 1128107521);
      factoryLambda = new LambdaFactoryB(29);
      sheet = new r0.c_2(factoryLambda, false, 970413187);
      FileContentLambda contentLambda = new FileContentLambda(0);
      menu = new r0.c_2(contentLambda, false, 990002449);
      toolbarLambda = new SelectionToolbarLambda(13);
      banner = new r0.c_2(toolbarLambda, false, 1735699987);
      toolbarLambda = new SelectionToolbarLambda(14);
      chip = new r0.c_2(toolbarLambda, false, -1650434628);
      toolbarLambda = new SelectionToolbarLambda(15);
      tooltip = new r0.c_2(toolbarLambda, false, 1593405427);
      toolbarLambda = new SelectionToolbarLambda(16);
      badge = new r0.c_2(toolbarLambda, false, -538259660);
      toolbarLambda = new SelectionToolbarLambda(17);
      divider = new r0.c_2(toolbarLambda, false, 1625042549);
      toolbarLambda = new SelectionToolbarLambda(18);
      tab = new r0.c_2(toolbarLambda, false, -506622538);
      toolbarLambda = new SelectionToolbarLambda(19);
      card = new r0.c_2(toolbarLambda, false, 1656679671);
      toolbarLambda = new SelectionToolbarLambda(20);
      header = new r0.c_2(toolbarLambda, false, 1422629867);
      toolbarLambda = new SelectionToolbarLambda(21);
      footer = new r0.c_2(toolbarLambda, false, 1330969030);
      contentLambda = new FileContentLambda(1);
      snackbar = new r0.c_2(contentLambda, false, -1570066977);
      toolbarLambda = new SelectionToolbarLambda(22);
      progressBar = new r0.c_2(toolbarLambda, false, 813428469);
      toolbarLambda = new SelectionToolbarLambda(23);
      switchRow = new r0.c_2(toolbarLambda, false, -1642362606);
      toolbarLambda = new SelectionToolbarLambda(24);
      sliderRow = new r0.c_2(toolbarLambda, false, -711585349);
      toolbarLambda = new SelectionToolbarLambda(25);
      checkboxRow = new r0.c_2(toolbarLambda, false, 2073973237);
   }

   public static final void SelectionMenu(Set selected, Function0 onAction, Function0 onDismiss, boolean enabled, i0.s_2 composer, int changed, int defaults) {
      composer.c0(1684236720);
      // Each argument owns a group of bits: selected uses 4 or 2, onAction 32 or 16, onDismiss 256
      // or 128 and enabled 2048 or 1024, with the higher value taken when the check returns true.
      int dirty = changed | (composer.h(selected) ? 4 : 2);
      dirty |= composer.h(onAction) ? 32 : 16;
      // onDismiss is checked only when bits 128 and 256 of changed are both clear; otherwise the
      // bits changed already holds for that group are kept.
      if ((changed & 384) == 0) {
         dirty |= composer.h(onDismiss) ? 256 : 128;
      }

      // bit 8 of defaults: enabled was not supplied
      if ((defaults & 8) != 0) {
         // 3072 sets both 1024 and 2048 in the enabled group.
         dirty |= 3072;
      } else {
         dirty |= composer.g(enabled) ? 2048 : 1024;
      }

      // Mask 1171 keeps bit 1 plus the lower bit of each group. The second argument is false only
      // when the result is 1170, for example when all four checks returned false (2 + 16 + 128 +
      // 1024) with bit 1 clear; a true from any check, or bit 1 set, makes it true.
      if (composer.R(dirty & 1, (dirty & 1171) != 1170)) {
         if ((defaults & 8) != 0) {
            // A missing enabled is forced to false before the content lambda and the
            // InstallOutcome capture it.
            enabled = false;
         }

         v.J0_2 state = b0.e_2.n(composer);
         // (dirty >> 6) & 14 shifts the onDismiss group down, so 256 becomes 4 and 128 becomes 2,
         // and the result is OR-ed with 384 for this call.
         b0.f.a(onDismiss, null, r0.h_2.d(-414468473, new CrossAxisAlignment(selected, state, onDismiss, enabled, onAction, 0), composer), composer, (dirty >> 6 & 14) | 384, 2);
      } else {
         composer.U();
      }

      i0.t0_2 restartScope = composer.t();
      if (restartScope != null) {
         // The stored InstallOutcome receives the original changed and defaults, so bit 8 of
         // defaults still marks enabled as missing on a later run.
         restartScope.d = new InstallOutcome(selected, onAction, onDismiss, enabled, changed, defaults);
      }

   }

   /**
    * Only action.ordinal() and path go into newFilesCall, so reordering the BrowserAction
    * constants changes the number each action sends.
    */
   public static final void openItem(BrowserAction action, String path, MessagePresenter presenter, Function0 onDone) {
      R6.b_2 logger = V9.a_2.a;
      action.name();
      logger.getClass();
      App.Companion.getClass();
      NativeCallFactory callFactory = App.callFactory;
      NativeCall call;
      // With no factory set nothing is enqueued, so no FileActionCallback is created and onDone is
      // not called from here.
      if (callFactory != null) {
         call = callFactory.newFilesCall(action.ordinal(), path);
      } else {
         call = null;
      }

      if (call != null) {
         call.enqueue(new FileActionCallback(action, path, presenter, onDone, 27));
      }

   }
}
