/*
 * Builds the tabs pager binding from an inflated root view by looking up each required child by
 * id, and fails at once when one is absent. The app bar, segmented control and view pager are
 * passed to the binding.
 */
package home

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import app.binding.TabsPagerBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KSegmentedControl
import androidx.viewbinding.ViewBindings

object ViewBinder : (View) -> TabsPagerBinding {

    override fun invoke(rootView: View): TabsPagerBinding {

        // resource holds the id being checked, so the exception message names the one that failed.
        var resource: Int = R.id.app_bar
        val appBar = ViewBindings.findChildViewById<AppBarLayout>(rootView, resource)
        // A missing view throws NullPointerException with the resource name; for example, a layout
        // without the app bar reports the app bar id.
        if (appBar == null) throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(resource)}")

        resource = R.id.gradientBottom
        val gradientBottom = ViewBindings.findChildViewById<View>(rootView, resource)
        if (gradientBottom == null) throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(resource)}")

        resource = R.id.segmented_control
        val segmentedControl = ViewBindings.findChildViewById<KSegmentedControl>(rootView, resource)
        if (segmentedControl == null) throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(resource)}")

        resource = R.id.toolbar
        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(rootView, resource)
        if (toolbar == null) throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(resource)}")

        // The pager is checked last, so a layout missing several views reports the first one in
        // the order app bar, gradient, segmented control, toolbar, pager.
        resource = R.id.view_pager
        val viewPager = ViewBindings.findChildViewById<ViewPager2>(rootView, resource)
        if (viewPager == null) throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(resource)}")

        val coordinatorLayout = rootView as CoordinatorLayout
        return TabsPagerBinding(appBar, segmentedControl, viewPager)
    }
}
