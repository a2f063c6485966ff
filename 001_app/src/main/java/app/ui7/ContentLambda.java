/*
 * Holds the arguments for one GamepadScreen.drawButtonLabel call and replays them each time it is
 * invoked, taking the composer from the first invoke argument and ignoring the second.
 */
package app.ui7;

public final class ContentLambda implements m9.e_2 {
   public final boolean enabled;

   public final String text;
   public final float size;
   public final float weight;
   public final v0.r_2 modifier;
   public final int flagsA;
   public final int flagsB;
   public final float spacing;
   public final long duration;
   public final boolean active;

   public ContentLambda(String text, boolean enabled, v0.r_2 modifier, boolean active, float size, long duration, float weight, float spacing, int flagsA, int flagsB) {
      this.text = text;
      this.enabled = enabled;
      this.modifier = modifier;
      this.active = active;
      this.size = size;
      this.duration = duration;
      this.weight = weight;
      this.spacing = spacing;
      this.flagsA = flagsA;
      this.flagsB = flagsB;
   }

   @Override
   public Object invoke(Object composerArg, Object changedArg) {
      i0.s_2 composer = (i0.s_2)composerArg;
      // Bit 0 is forced on before flagsA goes through i0.b_2.w, so flagsA 6 becomes 7 and flagsA 7
      // stays 7, while flagsB is passed unchanged.
      int flags = i0.b_2.w(this.flagsA | 1);
      GamepadScreen.drawButtonLabel(this.text, this.enabled, this.modifier, this.active, this.size, this.duration, this.weight, this.spacing, composer, flags, this.flagsB);
      return Y8.z_2.a;
   }
}
