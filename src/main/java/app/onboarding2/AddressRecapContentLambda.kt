/*
 * Adapts AddressIssueParentInfoFragment.ParentInfoContent to a Composer-and-Int function, passing
 * the stored changed flags with bit 1 forced on.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.onboarding2

import androidx.compose.runtime.Composer

class AddressRecapContentLambda(val receiver: AddressIssueParentInfoFragment, val changed: Int) :
        Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, noParam: Int) =
            AddressIssueParentInfoFragment.ParentInfoContent(receiver, composer, changed or 1)
}
