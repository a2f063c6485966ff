/*
 * Work state that carries the Throwable behind a failure; its text form embeds that error's
 * message.
 */
package work;

import cache.CacheRepository;

import strings.MessageFormat;

public final class FailureState extends CacheRepository {
   public final Throwable error;

   public FailureState(Throwable error) {
      this.error = error;
   }

   @Override
   public final String toString() {
      return MessageFormat.concat("FAILURE (", this.error.getMessage(), ")");
   }
}
