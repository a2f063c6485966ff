/*
 * Converts one input into a form a loader can open, choosing the conversion by the kind fixed at
 * construction. map casts data to the type that kind expects, so a mismatched input throws
 * ClassCastException. A null result means this mapper does not handle the input.
 */
package app.fetch

import app.request.ResourceContext
import app.util.BitmapDefaults
import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import app.collect.CollectionUtils
import okhttp3.HttpUrl
import app.text.StringUtils
import java.io.File
import java.nio.ByteBuffer

/**
 * Maps input data to a loadable form; [kind] selects the mapping.
 */
class MultiMapper(@JvmField val kind: Int) {
    fun map(data: Any, options: ResourceContext): Any? {
        return when (kind) {
            0 -> ByteBuffer.wrap(data as ByteArray)
            1 -> {
                val uri = data as Uri
                when {
                    BitmapDefaults.isExcluded(uri) -> null
                    // Accepts only a file Uri or a Uri with no scheme, and only when its path is
                    // valid and elementOrNull finds a path segment.
                    uri.scheme.let { it == "file" || it == null } &&
                            StringUtils.isValidPath(uri.path ?: "") && CollectionUtils.elementOrNull(uri.pathSegments) != null -> {
                        if (uri.scheme != "file") File(uri.toString()) else uri.path?.let { File(it) }
                    }
                    else -> null
                }
            }
            2 -> (data as HttpUrl).toString()
            3 -> {
                val ctx = options.context
                val resourceId = (data as Number).toInt()
                // only ids that resolve to a resource entry are mapped
                val isValidResourceId = try {
                    ctx.resources.getResourceEntryName(resourceId) != null
                } catch (e: Resources.NotFoundException) {
                    false
                }
                if (isValidResourceId) {
                    Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${ctx.packageName}/$resourceId")
                } else {
                    null
                }
            }
            4 -> {
                val uri = data as Uri
                if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
                    uri.authority.let { it != null && !StringUtils.isBlank(it) } && uri.pathSegments.size == 2
                ) {
                    val pkg = uri.authority ?: ""
                    val ctx = options.context
                    // An unknown package throws NameNotFoundException here.
                    val resources = ctx.packageManager.getResourcesForApplication(pkg)
                    val id = resources.getIdentifier(uri.pathSegments[1], uri.pathSegments[0], pkg)
                    // getIdentifier returns 0 when no resource with that name and type exists, and
                    // check turns that into IllegalStateException.
                    check(id != 0) { "Invalid android.resource URI: $uri" }
                    Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$pkg/$id")
                } else {
                    null
                }
            }
            else -> Uri.parse(data as String)
        }
    }
}
