/*
 * Binds the contacts search screen's views. It looks up each required child of the root view in a
 * fixed order and builds a SearchBinding once all of them are found. The id variable always holds
 * the view being checked at that moment, so the first one that is missing is named in the thrown
 * exception.
 */
package eu.ralnovik.android.payment.contacts

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.SearchBinding
import com.airbnb.lottie.LottieAnimationView
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.HeaderView
import eu.ralnovik.android.designsystem.KSegmentedControl
import androidx.viewbinding.ViewBindings

object PaymentSetupContactsBinder : (View) -> SearchBinding {
    override fun invoke(root: View): SearchBinding {
        // Id of the view being looked up, reported if it is missing
        var id = R.id.headerView
        val headerView = ViewBindings.findChildViewById(root, R.id.headerView) as HeaderView?
        if (headerView != null) {
            id = R.id.ll_search_background
            // This background layout is only checked for presence and is not passed into the
            // binding.
            if (ViewBindings.findChildViewById(root, R.id.ll_search_background) as LinearLayout? != null) {
                id = R.id.search
                val etSearch = ViewBindings.findChildViewById(root, R.id.search) as EditText?
                if (etSearch != null) {
                    id = R.id.searchLoader
                    val searchLoader = ViewBindings.findChildViewById(root, R.id.searchLoader) as LottieAnimationView?
                    if (searchLoader != null) {
                        id = R.id.search_result_recycler_view
                        val searchResultRecyclerView =
                                ViewBindings.findChildViewById(root, R.id.search_result_recycler_view) as RecyclerView?
                        if (searchResultRecyclerView != null) {
                            id = R.id.tab_bar
                            val tabBar = ViewBindings.findChildViewById(root, R.id.tab_bar) as KSegmentedControl?
                            if (tabBar != null) {
                                id = R.id.viewPager
                                val viewPager = ViewBindings.findChildViewById(root, R.id.viewPager) as ViewPager2?
                                if (viewPager != null) {
                                    // The root must be a ConstraintLayout. Any other type makes
                                    // this cast throw ClassCastException instead of the
                                    // missing-view error below.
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
        // Reached only when a lookup returned null. For example, if the search field is absent, id
        // is R.id.search and that resource name is reported.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
