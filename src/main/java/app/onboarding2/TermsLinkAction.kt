/*
 * Click action that opens the terms URL from string resources as a PDF, using the fragment's
 * context.
 */
package app.onboarding2

import android.content.Context
import eu.ralnovik.android.R
import app.extensions.ViewKt2

public class TermsLinkAction(private val fragment: OnboardingParentOrTeenFragment) : () -> Unit {
    public override fun invoke() {
        val context: Context = fragment.requireContext()
        ViewKt2.openPdf(context, fragment.getString(R.string.settings_termsUrl))
    }
}
