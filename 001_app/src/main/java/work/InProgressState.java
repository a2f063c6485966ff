/*
 * Marker state for running work, told apart by its IN_PROGRESS text.
 */
package work;

import cache.CacheRepository;

public final class InProgressState extends CacheRepository {
   @Override
   public final String toString() {
      return "IN_PROGRESS";
   }
}
