/*
 * Bundles a bitmap cache and its loader into one immutable pair passed around together.
 */
package app.cache;

public final class CacheHolder {

	/**
	 * Dostep do managera cache'a obrazow
	 */
	public final BitmapCache cache;

	public final CacheLoader loader;

	/**
	 * Stores both references as given, without null checks.
	 */
	public CacheHolder(BitmapCache cache, CacheLoader loader) {
		this.cache = cache;
		this.loader = loader;
	}

}
