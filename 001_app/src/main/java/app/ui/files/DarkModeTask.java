/*
 * Empty subclass of org.kodein.type.p_2 typed with MessagePresenter; both constructors do nothing.
 */
package app.ui.files;

import app.hid.MessagePresenter;

public final class DarkModeTask extends org.kodein.type.p_2<MessagePresenter> {
   public DarkModeTask() {
   }

   public DarkModeTask(int i) {
   }
}
