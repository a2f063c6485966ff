/*
 * Inflates the medium native ad layout and binds its child views into a
 * LayoutNativeAdMediumBinding, used through the shared INFLATER instance. The view is inflated
 * without attaching and is added to the parent only when attachToParent is true. Each required
 * child is then looked up in turn, and the first one not found ends the chain with a
 * NullPointerException naming its resource.
 */
package app.ui3

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.AdChoicesView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import dev.talbera.atvtools.R
import dev.talbera.atvtools.databinding.LayoutNativeAdMediumBinding
import app.util.findChildViewById

class NativeAdMediumInflater : (LayoutInflater, ViewGroup, Boolean) -> LayoutNativeAdMediumBinding {
    /** Inflates the medium native ad layout with the given [layoutInflater] and binds its views. */
    override operator fun invoke(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        attachToParent: Boolean,
    ): LayoutNativeAdMediumBinding {
        // Passing false and adding the view by hand keeps the returned root as the inflated view
        // itself, which the binding later casts to FrameLayout.
        val view = layoutInflater.inflate(R.layout.layout_native_ad_medium, parent, false)
        if (attachToParent) {
            parent.addView(view)
        }
        // Id of the required view that is checked last, reported if it is missing
        var missingId = 2131361863
        // Lookups are nested so missingId is advanced just before each one; whichever lookup
        // returns null leaves its own id in missingId for the error below.
        val adChoicesView = findChildViewById(view, 2131361863) as AdChoicesView?
        if (adChoicesView != null) {
            missingId = 2131361920
            val button = findChildViewById(view, 2131361920) as Button?
            if (button != null) {
                missingId = 2131361921
                val buttonLabel = findChildViewById(view, 2131361921) as TextView?
                if (buttonLabel != null) {
                    missingId = 2131362122
                    // The guideline must be present, but it is not passed to the binding.
                    if (findChildViewById(view, 2131362122) as Guideline? != null) {
                        missingId = 2131362150
                        val iconImage = findChildViewById(view, 2131362150) as ImageView?
                        if (iconImage != null) {
                            missingId = 2131362222
                            val mediaView = findChildViewById(view, 2131362222) as MediaView?
                            if (mediaView != null) {
                                missingId = 2131362223
                                val mediaImage = findChildViewById(view, 2131362223) as ImageView?
                                if (mediaImage != null) {
                                    missingId = 2131362225
                                    val nativeAdView = findChildViewById(view, 2131362225) as NativeAdView?
                                    if (nativeAdView != null) {
                                        missingId = 2131362314
                                        val shimmerLayout = findChildViewById(view, 2131362314) as ShimmerFrameLayout?
                                        if (shimmerLayout != null) {
                                            missingId = 2131362409
                                            val textPrimary = findChildViewById(view, 2131362409) as TextView?
                                            if (textPrimary != null) {
                                                missingId = 2131362410
                                                val textSecondary = findChildViewById(view, 2131362410) as TextView?
                                                if (textSecondary != null) {
                                                    missingId = 2131362411
                                                    val textTertiary = findChildViewById(view, 2131362411) as TextView?
                                                    if (textTertiary != null) {
                                                        // Reached only when all twelve lookups succeed; the
                                                        // cast of the root to FrameLayout throws if the
                                                        // layout's root is another type.
                                                        return LayoutNativeAdMediumBinding(
                                                            view as FrameLayout, adChoicesView, button, buttonLabel,
                                                            iconImage, mediaView, mediaImage, nativeAdView,
                                                            shimmerLayout, textPrimary, textSecondary, textTertiary
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into its package:type/entry name for the message, and
        // throws Resources.NotFoundException if the id is unknown.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * One instance is enough because invoke keeps no state between calls.
     */
    companion object {
        /** Shared instance. */
        @JvmField val INFLATER: NativeAdMediumInflater = NativeAdMediumInflater()
    }
}
