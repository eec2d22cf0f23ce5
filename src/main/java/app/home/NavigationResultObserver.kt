/*
 * Handles bottom-sheet view model events, acting only on OpenDeepLink. It dismisses the sheet,
 * then parses the URL and starts either the parent or the regular main activity with it, chosen by
 * isParent.
 */
package app.home

import android.net.Uri
import androidx.lifecycle.Observer
import eu.ralnovik.android.home.HomeBottomSheetFragment
import eu.ralnovik.android.home.MainActivity
import eu.ralnovik.android.homeParent.MainParentActivity
import eu.ralnovik.android.home.BottomSheetViewModel
import app.di2.StateViewModel

class NavigationResultObserver(private val fragment: HomeBottomSheetFragment) : Observer<StateViewModel.UiEvent> {
    override fun onChanged(value: StateViewModel.UiEvent) {
        // Any UiEvent that is not a BottomSheetViewModel.Action throws ClassCastException here.
        val action = value as BottomSheetViewModel.Action
        when (action) {
            is BottomSheetViewModel.Action.OpenDeepLink -> {
                fragment.dismiss()
                // The sheet is already dismissed, so a null url closes it without starting
                // anything.
                action.url?.let {
                    val intent = if (action.isParent) {
                        MainParentActivity.createIntent(fragment.requireContext(), Uri.parse(it))
                    } else {
                        MainActivity.createIntent(fragment.requireContext(), Uri.parse(it))
                    }
                    fragment.startActivity(intent)
                }
            }
        }
    }
}
