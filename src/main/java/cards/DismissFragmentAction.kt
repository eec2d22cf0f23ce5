/*
 * No-argument callback that dismisses the wrapped CardDetailFragment when invoked.
 */
package cards

import eu.ralnovik.android.topup.cards.CardDetailFragment

class DismissFragmentAction(
    private val fragment: CardDetailFragment
) : () -> Unit {
    override fun invoke() {
        fragment.dismiss()
    }
}
