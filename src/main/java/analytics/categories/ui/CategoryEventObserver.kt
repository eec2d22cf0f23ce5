/*
 * Handles one-off UI events from the categories view model on behalf of
 * AnalyticsCategoriesActivity. An open-category event shows a TransactionByCategoryFragment in a
 * bottom sheet, passing it the child id, category and timeframe ordinal as arguments. The empty
 * event starts MainActivity with a fixed referral URI, and any other event is ignored.
 */
package analytics.categories.ui

import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.Observer

import eu.ralnovik.android.analytics.categories.AnalyticsCategoriesActivity
import eu.ralnovik.android.analytics.categories.CategoriesViewModel.CategoriesEvent
import eu.ralnovik.android.home.MainActivity

import app.transactions3.TransactionByCategoryFragment
import app.dialogs.LegacyBottomSheetFragment
import app.di2.StateViewModel

class CategoryEventObserver(private val activity: AnalyticsCategoriesActivity) : Observer<StateViewModel.UiEvent> {
    override fun onChanged(value: StateViewModel.UiEvent) {
        when (value) {
            is CategoriesEvent -> when (value) {
                is CategoriesEvent.OpenCategoryEvent -> {
                    val fragment = TransactionByCategoryFragment()
                    // Keeps any arguments bundle the fragment already has, so the three keys below
                    // are added to it rather than replacing it.
                    val arguments = fragment.arguments ?: Bundle()
                    arguments.putString("childId", value.childId)
                    arguments.putParcelable("transactionByCategory", value.category)
                    arguments.putInt("period", value.timeframeOrdinal)
                    fragment.arguments = arguments
                    val dialog = LegacyBottomSheetFragment(fragment)
                    val manager = activity.supportFragmentManager
                    // The sheet is registered in the activity's support fragment manager under the
                    // wrapped fragment's tag.
                    dialog.show(manager, fragment.fragmentTag)
                }
                // EmptyEvent is a singleton, so it is matched by equality instead of an is check.
                CategoriesEvent.EmptyEvent -> {
                    val uri = Uri.parse("https://open.app.example/referral")
                    val intent = MainActivity.createIntent(activity, uri)
                    activity.startActivity(intent)
                }
                else -> {}
            }
            else -> {}
        }
    }

}
