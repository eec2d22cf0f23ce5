/*
 * Routes UI events from a view model to one of two fragments, chosen by the integer given at
 * construction. With 0 the target is treated as a BeneficiariesFragment and each BeneficiaryEvent
 * becomes an Action passed to its contacts view model. Any other value treats the target as a
 * TransactionsFaqFragment and handles FaqAction events by navigating, calling its view model or
 * starting a card reorder activity.
 */
package app.beneficiary

import androidx.lifecycle.Observer
import app.beneficiary.BeneficiaryViewModel.BeneficiaryEvent
import app.dialogs.BaseCoroutineFragment
import core.BaseViewModel
import eu.ralnovik.android.card.reorder.physical.VelleVanPhysicalActivity
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualActivity
import eu.ralnovik.android.payment.contacts.ContactsViewModel.Action
import app.transactions.faq.TransactionsFaqFragment
import app.transactions.faq.TransactionsFaqViewModel.FaqAction
import androidx.navigation.fragment.NavHostFragment

/**
 * The target must be the fragment type that eventType selects, since each branch casts it
 * unchecked and a mismatch throws ClassCastException when the first event arrives.
 */
class BeneficiariesEventObserver(
    private val target: BaseCoroutineFragment,
    private val eventType: Int,
) :
    Observer<BaseViewModel.UiEvent> {

    override fun onChanged(event: BaseViewModel.UiEvent) {
        // Events that are not of the branch's event type fall through both inner whens and are
        // dropped without effect.
        when (eventType) {
            0 ->
                with(target as BeneficiariesFragment) {
                    when (event) {
                        is BeneficiaryEvent -> when (event) {
                            // In this branch each event only issues a contacts Action, so any
                            // screen change is left to whatever observes the contacts view model.
                            BeneficiaryEvent.CompleteKycEvent -> contactsViewModel.navigate(
                                Action.CloseContacts
                            )

                            BeneficiaryEvent.SendReminderEvent -> contactsViewModel.navigate(
                                Action.CloseSearch
                            )

                            BeneficiaryEvent.AddBeneficiaryEvent -> contactsViewModel.navigate(
                                Action.ClearSearch
                            )

                            is BeneficiaryEvent.BeneficiaryClickEvent ->
                                contactsViewModel.navigate(
                                    Action.OpenSetupAmountBeneficiary(event.beneficiary)
                                )

                            is BeneficiaryEvent.BeneficiaryLongClickEvent ->
                                contactsViewModel.navigate(
                                    Action.OpenBeneficiaryInfos(event.beneficiary.id2.orEmpty())
                                )
                        }
                    }
                }

            else ->
                with(target as TransactionsFaqFragment) {
                    when (event) {
                        is FaqAction -> when (event) {
                            // NavHostFragment.findNavController throws IllegalStateException when
                            // the fragment has no NavController, so the catch lets closeSelf close
                            // the screen in that case.
                            FaqAction.BackAction -> try {
                                NavHostFragment.findNavController(this).navigateUp()
                            } catch (e: Exception) {
                                // Any exception from finding the controller or navigating up ends
                                // here, not only a missing NavController.
                                closeSelf()
                            }

                            is FaqAction.OpenFaqAction ->
                                viewModelLazy.value.openArticle(event.article)

                            // The card and child ids come straight from the event and are passed
                            // on unchanged to the reorder activity's intent.
                            FaqAction.OpenMessengerAction ->
                                viewModelLazy.value.openMessenger()

                            is FaqAction.ReorderPhysicalCardAction ->
                                startActivity(
                                    VelleVanPhysicalActivity.IntentBuilder.createIntent(
                                        requireContext(),
                                        event.cardId,
                                        event.childId,
                                        false
                                    )
                                )

                            is FaqAction.ReorderVirtualCardAction ->
                                startActivity(
                                    VelleVanVirtualActivity.IntentFactory.createIntent(
                                        requireContext(),
                                        event.cardId,
                                        event.childId
                                    )
                                )
                        }
                    }
                }
        }
    }
}
