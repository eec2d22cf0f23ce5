/*
 * Click handler that shares a link from the amount fragment, passing the open flag and the
 * member's first name when memberships holds one.
 */
package lorvinia.amount.ui

import android.view.View
import eu.ralnovik.android.data.models.Memberships
import eu.ralnovik.android.lorvinia.amount.LorviNiaAmountFragment

class AmountPrimaryClickAction constructor( private val fragment: LorviNiaAmountFragment,
                                                     private val opened: Boolean,
                                                     private val memberships: Memberships?
): (View) -> Unit {

    /**
     * Any null along the memberships chain gives a null name.
     */
    override fun invoke( view: View ) = LorviNiaAmountFragment.shareLink(fragment, opened, memberships?.member?.profile?.firstName)
}
