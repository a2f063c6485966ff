/*
 * Returns a value from a kind code. Kind 0 gives true and any other kind gives -1, unless forced
 * and ignored are both false. In that case the current TouchscreenSettings in state supplies
 * getSyncRotation for kind 0 or getPreferredOrientation otherwise.
 */
package app.ui7;

public final class ConditionalValueAction implements m9.a_2 {
   public final int kind;
   public final boolean forced;
   public final boolean ignored;
   public final i0.b0_2 state;

   public ConditionalValueAction(boolean forced, boolean ignored, i0.b0_2 state, int kind) {
      this.kind = kind;
      this.forced = forced;
      this.ignored = ignored;
      this.state = state;
   }

   @Override
   public Object invoke() {
      Object value;
      switch(this.kind) {
      case 0:
         boolean forced = this.forced;
         value = true;
         if (!forced && !this.ignored) {
            value = ((TouchscreenSettings)this.state.getValue()).getSyncRotation();
         }
         break;
      default:
         value = -1;
         if (!this.forced && !this.ignored) {
            value = ((TouchscreenSettings)this.state.getValue()).getPreferredOrientation();
         }
      }

      return value;
   }
}
