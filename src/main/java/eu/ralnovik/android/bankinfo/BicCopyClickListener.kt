/*
 * Forwards a view click to a Screen step's BIC callback; any other step fails the cast.
 */
package eu.ralnovik.android.bankinfo

import android.view.View

internal class BicCopyClickListener(private val step: BankInfoViewModel.BankInfoStep) :
    (View) -> Unit {
    override fun invoke(v: View) {
        (step as BankInfoViewModel.BankInfoStep.Screen).onBicClick.invoke()
    }
}
