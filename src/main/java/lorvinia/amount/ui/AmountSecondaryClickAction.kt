/*
 * Calls the same shareLink helper as the primary action but always passes null for the name.
 */
package lorvinia.amount.ui

import android.view.View
import eu.ralnovik.android.lorvinia.amount.LorviNiaAmountFragment

class AmountSecondaryClickAction constructor( private val fragment: LorviNiaAmountFragment,
                                                       private val opened: Boolean ) : (View) -> Unit {
    override fun invoke(view: View) = LorviNiaAmountFragment.shareLink(fragment, opened, null)
}
