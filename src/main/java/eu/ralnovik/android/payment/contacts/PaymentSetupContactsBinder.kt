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

/**
 * Builds a SearchBinding from an inflated layout, requiring every bound view to be present before
 * anything is returned.
 */
object PaymentSetupContactsBinder : (View) -> SearchBinding {
    override fun invoke(root: View): SearchBinding {
        // Id of the view being looked up, reported if it is missing
        var id = ViewIds.headerView
        val headerView = u8.b_2.a(ViewIds.headerView, root) as HeaderView?
        if (headerView != null) {
            id = ViewIds.ll_search_background
            // The search background is only checked for presence and is not passed into the
            // binding.
            if (u8.b_2.a(ViewIds.ll_search_background, root) as LinearLayout? != null) {
                id = ViewIds.search
                val etSearch = u8.b_2.a(ViewIds.search, root) as EditText?
                if (etSearch != null) {
                    id = ViewIds.searchLoader
                    val searchLoader = u8.b_2.a(ViewIds.searchLoader, root) as LottieAnimationView?
                    if (searchLoader != null) {
                        id = ViewIds.search_result_recycler_view
                        val searchResultRecyclerView =
                                u8.b_2.a(ViewIds.search_result_recycler_view, root) as RecyclerView?
                        if (searchResultRecyclerView != null) {
                            id = ViewIds.tab_bar
                            val tabBar = u8.b_2.a(ViewIds.tab_bar, root) as KSegmentedControl?
                            if (tabBar != null) {
                                id = ViewIds.viewPager
                                val viewPager = u8.b_2.a(ViewIds.viewPager, root) as ViewPager2?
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
