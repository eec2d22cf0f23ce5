package app.fragment.observers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.offboarding.TooMuchMoneyFragment
import eu.ralnovik.android.offboarding.closeaccount.OffboardingTeenCloseAccountFragment
import eu.ralnovik.android.offboarding.closeaccount.OffboardingTeenCloseAccountViewModel
import eu.ralnovik.android.redirection.valsadex.ValsaDexFragment
import eu.ralnovik.android.redirection.valsadex.ValsaDexViewModel
import vaultedit.VaultRecurringSavingsEditFragment
import selvivo.VaultRecurringSavingsUntoggleFragment
import selvivo.SelviVoEvent

/**
 * Routes one observed event to a fragment-specific reaction. kind picks the branch and decides
 * which fragment type is assumed; a mismatched fragment throws ClassCastException on the first
 * event.
 */
class FragmentObserver(private val fragment: Fragment, val kind: Int) : Observer<Any> {
    override fun onChanged(event: Any?) {
        when (kind) {
            0 -> {
                // kind 0 expects the teen close-account fragment. Back and Close both end the
                // whole activity, not just this screen.
                val fragment = fragment as OffboardingTeenCloseAccountFragment
                if (event is OffboardingTeenCloseAccountViewModel.Action) {
                    if (event == OffboardingTeenCloseAccountViewModel.Action.BackAction || event == OffboardingTeenCloseAccountViewModel.Action.CloseAction) {
                        fragment.requireActivity().finish()
                    } else if (event == OffboardingTeenCloseAccountViewModel.Action.OpenTooMuchMoneyInfosAction) {
                        val dialog = TooMuchMoneyFragment()
                        // Shown on the child fragment manager, so the dialog goes away along with
                        // this fragment.
                        dialog.show(fragment.childFragmentManager, "OffboardingTooMuchMoneyInfosFragment")
                    }
                }
            }
            1 -> {
                val fragment = fragment as ValsaDexFragment
                // kind 1 expects the anti-bullying fragment; only OpenStoreEffect is handled and
                // every other effect is ignored.
                if (event is ValsaDexViewModel.Effect &&event is ValsaDexViewModel.Effect.OpenStoreEffect) {
                    // urlRes resolves to a package id that is appended to both store links.
                    val url = fragment.getString(event.urlRes)

                    // Fall back to the web store when no store app can handle the market link
                    try {
                        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$url")))
                    } catch (e: ActivityNotFoundException) {
                        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$url")))
                    }
                }
            }
            else -> {
                // Any kind other than 0 or 1 falls here and expects the recurring-savings untoggle
                // fragment.
                val fragment = fragment as VaultRecurringSavingsUntoggleFragment

                if(event is SelviVoEvent.Action){
                    if(event == SelviVoEvent.Action.Close)
                        fragment.dismiss()
                    else if(event is SelviVoEvent.Action.Edit){
                        // Shown on the activity's fragment manager, so the edit sheet outlives
                        // this fragment being dismissed right after.
                        VaultRecurringSavingsEditFragment
                            .newInstance(event.id, event.name)
                            .show(fragment.requireActivity().supportFragmentManager, "VaultRecurringSavingsEditFragment")

                        fragment.dismiss()
                    }
                }
            }
        }
    }
}
