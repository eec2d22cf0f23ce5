/*
 * Runs a search with the field's full text when the keyboard's search action fires, and consumes
 * that event. Other actions return false for default handling. Unlike the text watcher, this path
 * applies no two-character minimum.
 */
package app.onboarding.address

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.binding.FragmentSearchAddressBinding

class SearchEditorActionListener(
        private val fragment: AddressSearchFragment,
        private val binding: FragmentSearchAddressBinding
) : TextView.OnEditorActionListener {
    override fun onEditorAction(
            v: TextView?,
            actionId: Int,
            event: KeyEvent?
    ): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false

        fragment.searchAddress(binding.searchEditText.text.toString())
        return true
    }
}
