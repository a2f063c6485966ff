/*
 * On dispose, calls startSearch on the held RemoteViewModel2; both branches of the mode switch
 * make the same call, so mode does not change the outcome.
 */
package app.ui7;

public final class DisposableTarget implements i0.H_2 {
   public final int mode;
   public final RemoteViewModel2 target;

   public DisposableTarget(RemoteViewModel2 target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public void dispose() {
      switch(this.mode) {
      case 0:
         this.target.startSearch();
         break;
      default:
         this.target.startSearch();
      }

   }
}
