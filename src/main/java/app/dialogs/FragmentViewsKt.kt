package app.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 *
 * It inflates a view without attaching it to a parent View Group ([ViewGroup]).
 *
 * @param layoutRes (this [LayoutRes]) the layout to inflate.
 * @param group the parent of the inflated view.
 *
 * @return a fully inflated view.
 */
fun Fragment.inflateView(
        @LayoutRes layoutRes: Int,
        group: ViewGroup?
): View = LayoutInflater.from(requireContext())
        .inflate(layoutRes, group, false)

/**
 *
 * Sets a [SkipCollapsedShowListener] as the on-show listener of the fragment's dialog, if it has one.
 */
fun BottomSheetDialogFragment.applyOnShowListener() {
    // With no dialog yet (before onCreateDialog has run, or when shown embedded) nothing is set,
    // so call this after the dialog exists; a later call replaces any earlier on-show listener.
    dialog?.setOnShowListener(
            SkipCollapsedShowListener(
                    this
            )
    )
}
