package home

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import app.binding.TabsPagerBinding
import app.views.ViewFinder
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KSegmentedControl

/**
 * Builds the tabs pager binding from an inflated root view, failing fast when any required child
 * is missing.
 */
object ViewBinder : (View) -> TabsPagerBinding {

    override fun invoke(rootView: View): TabsPagerBinding {

        var resource: Int = R.id.app_bar
        val appBar = ViewFinder.find<AppBarLayout>(resource, rootView)
        // The message names the resource of the ID that was not found, so a layout mismatch points
        // at the exact view.
        if (appBar == null) throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(resource)}")

        resource = R.id.gradientBottom
        val gradientBottom = ViewFinder.find<View>(resource, rootView)
        if (gradientBottom == null) throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(resource)}")

        resource = R.id.segmented_control
        val segmentedControl = ViewFinder.find<KSegmentedControl>(resource, rootView)
        if (segmentedControl == null) throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(resource)}")

        resource = R.id.toolbar
        val toolbar = ViewFinder.find<MaterialToolbar>(resource, rootView)
        if (toolbar == null) throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(resource)}")

        resource = R.id.view_pager
        val viewPager = ViewFinder.find<ViewPager2>(resource, rootView)
        if (viewPager == null) throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(resource)}")

        // The cast throws unless the root itself is a CoordinatorLayout; the result is not passed
        // on, so this acts only as a check.
        val coordinatorLayout = rootView as CoordinatorLayout
        return TabsPagerBinding(appBar, segmentedControl, viewPager)
    }
}
