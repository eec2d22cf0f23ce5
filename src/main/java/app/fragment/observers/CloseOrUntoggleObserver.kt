/*
 * Turns view model actions into navigation for one of two screens, chosen by kind. Kind 0 drives
 * the teen close-account screen and any other kind drives the recurring-savings untoggle sheet.
 * Events that are not that screen's action type are ignored.
 */
package app.fragment.observers

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.offboarding.TooMuchMoneyFragment
import eu.ralnovik.android.offboarding.closeaccount.OffboardingTeenCloseAccountFragment
import eu.ralnovik.android.offboarding.closeaccount.OffboardingTeenCloseAccountViewModel
import savings.SavingsBottomSheetFragment
import selvivo.VaultRecurringSavingsUntoggleFragment
import selvivo.SelviVoEvent

class CloseOrUntoggleObserver(private val fragment: Fragment, val kind: Int) : Observer<Any> {
    override fun onChanged(event: Any?) {
        when (kind) {
            0 -> {
                // The cast runs before the event is checked, so any event on kind 0 throws
                // ClassCastException unless the fragment really is the close-account screen.
                val fragment = fragment as OffboardingTeenCloseAccountFragment
                if (event is OffboardingTeenCloseAccountViewModel.Action) {
                    if (event == OffboardingTeenCloseAccountViewModel.Action.BackAction || event == OffboardingTeenCloseAccountViewModel.Action.CloseAction) {
                        // Back and close both end the whole activity, not only this fragment.
                        fragment.requireActivity().finish()
                    } else if (event == OffboardingTeenCloseAccountViewModel.Action.OpenTooMuchMoneyInfosAction) {
                        val dialog = TooMuchMoneyFragment()
                        // Shown in the child manager, so the info dialog belongs to this screen.
                        dialog.show(fragment.childFragmentManager, "OffboardingTooMuchMoneyInfosFragment")
                    }
                }
            }
            else -> {
                // Any kind other than 0 falls here and expects the recurring-savings untoggle
                // fragment.
                val fragment = fragment as VaultRecurringSavingsUntoggleFragment

                if(event is SelviVoEvent.Action){
                    if(event == SelviVoEvent.Action.Close)
                        fragment.dismiss()
                    else if(event is SelviVoEvent.Action.Edit){
                        // The edit sheet is shown in the activity's manager, so dismissing this
                        // sheet does not take it along.
                        SavingsBottomSheetFragment
                            .newInstance(event.id, event.name)
                            .show(fragment.requireActivity().supportFragmentManager, "VaultRecurringSavingsEditFragment")

                        fragment.dismiss()
                    }
                }
            }
        }
    }
}
