package eu.ralnovik.android.home

import androidx.fragment.app.Fragment
import app.extensions.openPdf
import eu.ralnovik.android.R

/** The home's terms link: opens the terms of use (the settings' terms PDF). */
class OnCguClickHandler(private val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        fragment.requireContext().openPdf(fragment.getString(R.string.settings_termsUrl))
    }
}
