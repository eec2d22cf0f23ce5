/*
 * Routes results back into the host fragment. The boolean activity result tells the contacts view
 * model whether permission was granted or denied. A fragment result makes the transaction detail
 * view model send a one-choice feedback dialog. Each callback casts the host to a different
 * fragment type, so it throws ClassCastException on a host of any other type.
 */
package app.contacts

import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener
import app.cards.ChildNameFormatter
import app.dialogs.BaseCoroutineFragment
import app.feedback.DialogContent
import app.ui.text.UiText
import app.ui.text3.TextFactory
import app.transaction.DismissDialogAction
import app.transaction.SocialStoryEvent
import app.transaction.TransactionDetailFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.payment.contacts.PaymentSetupContactsFragment

/**
 * Handles a boolean activity result and a fragment result of the hosting fragment.
 */
class ContactsResultHandler(
    private val host: BaseCoroutineFragment
): ActivityResultCallback<Boolean>, FragmentResultListener {

    override fun onActivityResult(result: Boolean) {
        if (result) {
            // The bare cast smart-casts host for the next line; both branches need it because host
            // is declared as BaseCoroutineFragment.
            host as PaymentSetupContactsFragment
            host.contactsViewModel.onContactsPermissionGranted()
        } else {
            host as PaymentSetupContactsFragment
            host.contactsViewModel.onContactsPermissionDenied()
        }
    }

    /**
     * requestKey and bundle are not read, so every result delivered to this listener shows the
     * same dialog.
     */
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val transactionDetailFragment = host as TransactionDetailFragment
        val vm = transactionDetailFragment.viewModel
        val me = vm.meRepository

        // The child name comes from the primary membership's nickname, then its member's profile
        // first name, then an empty string.
        val childName = me.getPrimaryMembership()?.nickname
            ?: me.getPrimaryMembership()?.member?.profile?.firstName
            ?: ""

        // The number of parent memberships picks the singular or plural subtitle, and a count of
        // zero also uses the singular string.
        vm.sendEvent(
            SocialStoryEvent.FeedbackEvent(
                feedbackModel = DialogContent.UiContent.OneChoice(
                    icon = R.drawable.ic_illo_pink_card,
                    title = TextFactory.resourceTextNoArgs(R.string.recurring_topup_ask_parent_success_title),
                    subtitle = UiText.PluralsText(
                        singleResId = R.string.recurring_topup_ask_parent_success_single_subtitle,
                        pluralResId = R.string.recurring_topup_ask_parent_success_plural_subtitle,
                        count = me.getParentMemberships().size,
                        args = ChildNameFormatter.format(childName),
                        zeroResId = R.string.recurring_topup_ask_parent_success_single_subtitle,
                    ),
                    button1Title = TextFactory.resourceTextNoArgs(R.string.common_ok),
                    button1Action = DismissDialogAction
                ),
            )
        )
    }
}
