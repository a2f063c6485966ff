package app.image

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import app.request.ResourceContext

/**
 * A [CacheKeyFactory] that builds cache keys for [Uri] data.
 *
 * Keys of android.resource URIs also carry the night-mode bits of the
 * current configuration, so light and dark variants get separate entries.
 */
class ResourceUriKeyFactory : CacheKeyFactory {
    override fun buildKey(
        data: Any,
        context: ResourceContext
    ): String {
        // data must be a Uri; any other type makes this cast throw ClassCastException.
        val uri = data as Uri

        if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val uiMode = context.context.resources.configuration.uiMode
            // Only the night bits are kept, so other uiMode changes never split entries; night yes
            // (0x20) gives a key ending in "-32".
            val uiModeFlags = uiMode and Configuration.UI_MODE_NIGHT_MASK
            return "${uri}-$uiModeFlags"
        }

        return uri.toString()
    }
}
