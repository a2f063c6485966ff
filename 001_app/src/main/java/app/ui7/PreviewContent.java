/*
 * Draws one fixed piece of content picked by kind each time it is invoked with a composer and a
 * changed-flags integer. Kinds 0 to 16 first call composer.R with bit 0 of changed and whether the
 * low two bits differ from 2; they draw only when it returns true and call composer.U otherwise.
 * Kind 17 and every other kind skip that check and delegate to IconRow and RemoteControlPanel.
 */
package app.ui7;

public final class PreviewContent implements m9.e_2 {
   public final int kind;

   public PreviewContent(int kind) {
      this.kind = kind;
   }

   /**
    * The first argument is discarded, so PreviewContent(9, 3) behaves exactly like
    * PreviewContent(3).
    */
   public PreviewContent(int ignored, int kind) {
      this.kind = kind;
   }

   @Override
   public Object invoke(Object composerArg, Object changedArg) {
      i0.s_2 composer = (i0.s_2)composerArg;
      int changed = (Integer)changedArg;
      switch(this.kind) {
      case 0:
         // For changed 2 the call gets 0 and false, for changed 3 it gets 1 and true, and for
         // changed 6 it gets 0 and false.
         if (composer.R(changed & 1, (changed & 3) != 2)) {
            // Kinds 0, 2, 6 and 7 all draw this same A1_2.b call with a.a_2.k() and no label.
            app.dispatch2.A1_2.b(a.a_2.k(), null, null, 0L, composer, 48, 12);
         } else {
            composer.U();
         }
         break;
      case 1:
         if (composer.R(changed & 1, (changed & 3) != 2)) {
            // Kinds 1, 4 and 5 show the same resource string 2131821525 through H5_2.d, and kinds
            // 9, 10 and 14 use the same call with other resource ids.
            app.dispatch2.H5_2.d(K6.b_2.b0(2131821525, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
         } else {
            composer.U();
         }
         break;
      case 2:
         if (composer.R(changed & 1, (changed & 3) != 2)) {
            app.dispatch2.A1_2.b(a.a_2.k(), null, null, 0L, composer, 48, 12);
         } else {
            composer.U();
         }
         break;
      case 3:
         if (composer.R(changed & 1, (changed & 3) != 2)) {
            // Kinds 3, 8, 15 and 16 share this call, labelled Back.
            app.dispatch2.A1_2.b(x2.c_2.p(), "Back", null, 0L, composer, 48, 12);
         } else {
            composer.U();
         }
         break;
      case 4:
         if (composer.R(changed & 1, (changed & 3) != 2)) {
            app.dispatch2.H5_2.d(K6.b_2.b0(2131821525, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
         } else {
            composer.U();
         }
         break;
      case 5:
         if (composer.R(changed & 1, (changed & 3) != 2)) {
            app.dispatch2.H5_2.d(K6.b_2.b0(2131821525, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
         } else {
            composer.U();
         }
         break;
      case 6:
         if (composer.R(changed & 1, (changed & 3) != 2)) {
            app.dispatch2.A1_2.b(a.a_2.k(), null, null, 0L, composer, 48, 12);
         } else {
            composer.U();
         }
         break;
      case 7:
         if (composer.R(changed & 1, (changed & 3) != 2)) {
            app.dispatch2.A1_2.b(a.a_2.k(), null, null, 0L, composer, 48, 12);
         } else {
            composer.U();
         }
         break;
      case 8:
         if (composer.R(changed & 1, (changed & 3) != 2)) {
            app.dispatch2.A1_2.b(x2.c_2.p(), "Back", null, 0L, composer, 48, 12);
         } else {
            composer.U();
         }
         break;
      case 9:
         if (composer.R(changed & 1, (changed & 3) != 2)) {
            app.dispatch2.H5_2.d(K6.b_2.b0(2131821118, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
         } else {
            composer.U();
         }
         break;
      case 10:
         if (composer.R(changed & 1, (changed & 3) != 2)) {
            app.dispatch2.H5_2.d(K6.b_2.b0(2131820765, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
         } else {
            composer.U();
         }
         break;
      case 11:
         if (composer.R(changed & 1, (changed & 3) != 2)) {
            // Kinds 11 and 12 are identical. They pass the label Pick, a modifier built with 20
            // and a value read from the composer through j, with 432 and 0 where the plain calls
            // pass 48 and 12.
            app.dispatch2.A1_2.b(a.a_2.k(), "Pick", androidx.compose.foundation.layout.c_2.p(v0.o_2.b, 20), ((e0.p0_2)composer.j(e0.q0_2.a)).a, composer, 432, 0);
         } else {
            composer.U();
         }
         break;
      case 12:
         if (composer.R(changed & 1, (changed & 3) != 2)) {
            app.dispatch2.A1_2.b(a.a_2.k(), "Pick", androidx.compose.foundation.layout.c_2.p(v0.o_2.b, 20), ((e0.p0_2)composer.j(e0.q0_2.a)).a, composer, 432, 0);
         } else {
            composer.U();
         }
         break;
      case 13:
         if (composer.R(changed & 1, (changed & 3) != 2)) {
            // Kind 13 matches the Pick layout but uses K4.a_2.q() and the label Meta.
            app.dispatch2.A1_2.b(K4.a_2.q(), "Meta", androidx.compose.foundation.layout.c_2.p(v0.o_2.b, 20), ((e0.p0_2)composer.j(e0.q0_2.a)).a, composer, 432, 0);
         } else {
            composer.U();
         }
         break;
      case 14:
         if (composer.R(changed & 1, (changed & 3) != 2)) {
            app.dispatch2.H5_2.d(K6.b_2.b0(2131820833, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
         } else {
            composer.U();
         }
         break;
      case 15:
         if (composer.R(changed & 1, (changed & 3) != 2)) {
            app.dispatch2.A1_2.b(x2.c_2.p(), "Back", null, 0L, composer, 48, 12);
         } else {
            composer.U();
         }
         break;
      case 16:
         if (composer.R(changed & 1, (changed & 3) != 2)) {
            app.dispatch2.A1_2.b(x2.c_2.p(), "Back", null, 0L, composer, 48, 12);
         } else {
            composer.U();
         }
         break;
      case 17:
         // No composer.R check runs here; the changed argument is unused and the fixed 7 goes
         // through i0.b_2.w instead.
         ComposeLayoutsKt.IconRow(i0.b_2.w(7), composer);
         break;
      default:
         // Reached for any kind above 17 or below 0, such as 18 or -1, with the fixed value 1 in
         // place of the changed flags.
         InputDetailsScreenKt.RemoteControlPanel(i0.b_2.w(1), composer);
      }

      return Y8.z_2.a;
   }
}
