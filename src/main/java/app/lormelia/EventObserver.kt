/*
 * Turns LormeLiaViewModel effects into navigation on the given fragment. Closed opens the upsell
 * screen with a category source key. OpenConfirmCategory shows a two-button confirmation sheet
 * built from the event's texts and listeners. OpenKycParent passes the teen's first name to the
 * fragment's KYC gate. Dismissed shows the step list sheet, and any other event is ignored. Every
 * handled case calls requireContext or requireActivity, which throw if the fragment is not
 * attached when an event arrives.
 */
package app.lormelia

import androidx.lifecycle.Observer
import app.elledex.SimpleStepListFragment
import app.di2.KycStartGate
import app.di2.StateViewModel
import app.dialog.BottomSheetDialogBuilder
import eu.ralnovik.android.homeParent.OnboardingSimpleInformationFragment
import eu.ralnovik.android.upsell.UpsellActivity

class EventObserver(val fragment: BlockMerchantsFragment) : Observer<StateViewModel.UiEvent> {
    override fun onChanged(event: StateViewModel.UiEvent) {
        when (event) {
            LormeLiaViewModel.Effect.Closed -> {
                UpsellActivity.createIntent(
                    fragment.requireContext(),
                    "BLOCK_MERCHANT_CATEGORY"
                ).run {
                    fragment.startActivity(this)
                }
            }
            is LormeLiaViewModel.Effect.OpenConfirmCategory -> BottomSheetDialogBuilder.TwoButtonBottomSheetBuilder(
                fragment.requireContext()
            )
                .apply {
                    iconRes = event.iconRes
                    title = event.titleUiText
                    subtitle = event.subtitleUiText
                    setPrimaryButton(event.continueUiText, event.onContinueListener)
                    setSecondaryButton(event.cancelUiText, event.onCancelListener)
                    // With cancelable false, the sheet cannot be dismissed by tapping outside it
                    // or pressing back. The user has to choose one of the two buttons.
                    cancelable = false
                    onDismiss = event.onDismissListener
                }
                .build()
                .show()
            is LormeLiaViewModel.Effect.OpenKycParent -> {
                // The delegate reads fragment.kycStartGate only when it is first used, in the call
                // below.
                val kycStartGate: KycStartGate by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { fragment.kycStartGate }
                val bundle =
                    OnboardingSimpleInformationFragment.StartBundle(event.teenFirstName)
                kycStartGate.showKycOrStart(
                    fragment.requireActivity().supportFragmentManager,
                    bundle
                )
            }
            // The sheet is added under the tag SimpleStepListFragment in the activity's fragment
            // manager, where it can be looked up by that tag.
            LormeLiaViewModel.Effect.Dismissed -> SimpleStepListFragment.newInstance().show(
                fragment.requireActivity().supportFragmentManager, "SimpleStepListFragment"
            )
            else -> Unit
        }
    }

}
