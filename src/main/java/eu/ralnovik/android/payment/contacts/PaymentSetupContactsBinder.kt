package eu.ralnovik.android.payment.contacts

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.SearchBinding
import com.airbnb.lottie.LottieAnimationView
import eu.ralnovik.android.R.id as ViewIds
import eu.ralnovik.android.common.ui.view.HeaderView
import eu.ralnovik.android.designsystem.KSegmentedControl
import androidx.viewbinding.ViewBindings

/**
 * Builds a SearchBinding from an inflated layout, requiring every bound view to be present before
 * anything is returned.
 */
object PaymentSetupContactsBinder : (View) -> SearchBinding {
    override fun invoke(root: View): SearchBinding {
        // Id of the view being looked up, reported if it is missing
        var id = ViewIds.headerView
        val headerView = ViewBindings.findChildViewById(root, ViewIds.headerView) as HeaderView?
        if (headerView != null) {
            id = ViewIds.ll_search_background
            // The search background is only checked for presence and is not passed into the
            // binding.
            if (ViewBindings.findChildViewById(root, ViewIds.ll_search_background) as LinearLayout? != null) {
                id = ViewIds.search
                val etSearch = ViewBindings.findChildViewById(root, ViewIds.search) as EditText?
                if (etSearch != null) {
                    id = ViewIds.searchLoader
                    val searchLoader = ViewBindings.findChildViewById(root, ViewIds.searchLoader) as LottieAnimationView?
                    if (searchLoader != null) {
                        id = ViewIds.search_result_recycler_view
                        val searchResultRecyclerView =
                                ViewBindings.findChildViewById(root, ViewIds.search_result_recycler_view) as RecyclerView?
                        if (searchResultRecyclerView != null) {
                            id = ViewIds.tab_bar
                            val tabBar = ViewBindings.findChildViewById(root, ViewIds.tab_bar) as KSegmentedControl?
                            if (tabBar != null) {
                                id = ViewIds.viewPager
                                val viewPager = ViewBindings.findChildViewById(root, ViewIds.viewPager) as ViewPager2?
                                if (viewPager != null) {
                                    // The cast throws ClassCastException, not the missing-view
                                    // error, if the root is not a ConstraintLayout.
                                    root as ConstraintLayout
                                    return SearchBinding(
                                            headerView,
                                            etSearch,
                                            searchLoader,
                                            searchResultRecyclerView,
                                            tabBar,
                                            viewPager)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returns null; getResourceName turns the numeric id into a
        // readable name.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
