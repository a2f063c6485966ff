/*
 * Marker state for finished work, told apart by its SUCCESS text.
 */
package work;

import cache.CacheRepository;

public final class SuccessState extends CacheRepository {
   @Override
   public final String toString() {
      return "SUCCESS";
   }
}
