/*
 * Reads the current number from progressState.a and returns it as a Float for kind 0. For any
 * other kind it returns one of two a.b_2 results, chosen by that number.
 */
package app.ui.files;

import m9.Function0;

public final class ProgressFraction implements Function0 {
   public final int kind;
   public final e0.s1_2 progressState;

   public ProgressFraction(e0.s1_2 progressState, int kind) {
      this.kind = kind;
      this.progressState = progressState;
   }

   public final Object invoke() {
      Object value;
      Float fraction;
      switch(this.kind) {
      case 0:
         fraction = ((Number)this.progressState.a.invoke()).floatValue();
         value = fraction;
         break;
      default:
         fraction = ((Number)this.progressState.a.invoke()).floatValue();
         // The test is strict, so 0.5 itself takes the a.b_2.p branch and 0.51 takes a.b_2.r.
         if (fraction.floatValue() > 0.5F) {
            value = a.b_2.r();
         } else {
            value = a.b_2.p();
         }
      }

      return value;
   }
}
