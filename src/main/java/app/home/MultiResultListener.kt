/*
 * Handles fragment results for one of two fragments, chosen by klass. With 0, the fragment is cast
 * to HomeFragment, and the member's profile, membership and cards are reduced to flags that pick
 * ResumeCardSetup, OrderCard or CardNotOrderable on the view model. With any other value, it is
 * cast to ParentFormFragment and only CODE_REQUEST is handled. That branch sets the name input's
 * success state and isFirstLoad from the bundle. On success, it launches a coroutine that loads
 * hints before clearing the input or submitting the code.
 */
package app.home

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.dialogs.BaseCoroutineFragment
import app.onboarding2.ApplyPromoCodeCoroutine
import app.onboarding2.DeferredUiTask
import app.onboarding2.ParentFormFragment
import app.onboarding2.ParentFormFragment.LoadHintsCoroutine
import app.onboarding2.ReferralCodeSubmitCoroutine
import codeapply.CodeApplyEntity
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.home.HomeFragment
import eu.ralnovik.android.home.HomeViewModel2
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope

class MultiResultListener(private val mFragment: BaseCoroutineFragment, private val klass: Int) :
    FragmentResultListener {

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {

        when (klass) {
            0 -> run {
                (mFragment as HomeFragment).run {
                    bundle.getBoolean("EXTRA_IS_REORDER", false)
                    val viewModel = viewModel
                    val repo = viewModel.me
                    val me = repo.me
                    // A missing profile counts as not able to order a card.
                    val canOrderCard = me?.canOrderCard ?: false
                    // A missing profile also makes this true, because me?.bankAccount is then
                    // null.
                    val hasNoBankAccount = me?.bankAccount == null
                    val memberHasTopupCard = repo.primaryMembership?.member?.hasTopupCard
                    val hasTopupCard = memberHasTopupCard ?: false
                    val nodes = me?.cards?.nodes
                    // Only cards whose typename is PhysicalCard count; a missing card list gives
                    // an empty list.
                    val physicalCards = nodes?.filter { it.typename == Card.Typename.PhysicalCard } ?: emptyList()
                    // A new card is needed unless the member already has a topup card it cannot replace
                    // or already owns a physical card.
                    val needsNewCard = !(hasTopupCard && !canOrderCard) && physicalCards.isEmpty()
                    val cardBeingSetup = me?.cardBeingSetup
                    var addressValid = false
                    // The address is only checked when a card is being set up and a new card is
                    // needed. Example: with hasTopupCard true and canOrderCard false, needsNewCard
                    // is false, so addressValid stays false and the state is CardNotOrderable.
                    if (cardBeingSetup != null && needsNewCard) {
                        val address = cardBeingSetup.deliveryAddress
                        // A null delivery address, or an existing bank account, leaves
                        // addressValid false.
                        addressValid = (address?.isValidShippingAddress(true) ?: false) && hasNoBankAccount
                    }
                    when {
                        // addressValid can only be true when needsNewCard is, so it must be tested
                        // first or ResumeCardSetup would never be chosen.
                        addressValid -> {
                            viewModel.setUxState(HomeViewModel2.UxState.ResumeCardSetup)
                        }
                        needsNewCard -> {
                            viewModel.setUxState(HomeViewModel2.UxState.OrderCard)
                        }
                        else -> {
                            viewModel.setUxState(HomeViewModel2.UxState.CardNotOrderable)
                        }
                    }
                }
            }
            else -> run {
                (mFragment as ParentFormFragment).run {
                    // Any request key other than CODE_REQUEST is ignored.
                    when (requestKey) {
                        "CODE_REQUEST" -> {
                            val success = bundle.getBoolean("FRAGMENT_RESULT_SUCCESS_RESULT_KEY", false)
                            val code = bundle.getString("FRAGMENT_RESULT_CODE_RESULT_KEY")
                            // Written before the coroutine starts and read inside it to decide on
                            // referral submission.
                            isFirstLoad =
                                bundle.getBoolean("FRAGMENT_RESULT_CODE_REFERRAL_KEY")
                            val codeEntity =
                                bundle.getParcelable<CodeApplyEntity>("FRAGMENT_RESULT_CODE_ENTITY_KEY")
                            viewBinding?.nameInput?.setSuccess(
                                success
                            )
                            // A failed result or a missing code stops after the input's success
                            // state is set.
                            if (success && code != null) {
                                // The hints finish loading inside this coroutine before any
                                // submit starts.
                                launch {
                                    // coroutineScope suspends until LoadHintsCoroutine and any
                                    // children it starts have finished.
                                    coroutineScope(block = LoadHintsCoroutine(this@run))
                                    // An empty code clears the input and posts DeferredUiTask to
                                    // run on the input 300 ms later.
                                    if (code.isEmpty()) {
                                        viewBinding?.nameInput?.let { input ->
                                            input.setText("")
                                            input.postDelayed(DeferredUiTask(0, input, this@run), 300L)
                                        }
                                    } else if (isFirstLoad) {
                                        // A non-first load applies the promo code only when the
                                        // bundle held a CodeApplyEntity; without one, nothing is
                                        // submitted.
                                        launch(block = ReferralCodeSubmitCoroutine(this@run, code))
                                    } else if (codeEntity != null) {
                                        launch(
                                            block = ApplyPromoCodeCoroutine(
                                                this@run,
                                                code,
                                                codeEntity
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
