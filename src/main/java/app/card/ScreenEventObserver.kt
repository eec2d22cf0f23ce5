/*
 * Dispatches UI events to the screen that owns them: onChanged picks a handler by kind, casts the
 * stored target and the event, and calls one of two private handleEvent overloads. The activity
 * overload turns reorder-virtual-card effects into finishing or into navigation inside
 * R.id.fragment_container. The fragment overload covers three event families (profile clicks,
 * profile main actions and profile navigation events) by starting activities, navigating with the
 * fragment's NavController, showing a dialog or launching through pickPhotoLauncher. Events
 * outside these families are ignored, and target and kind must be paired correctly at
 * construction.
 */
package app.card

import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import app.analytics.AnalyticsEvent
import app.di2.FlowType
import app.di2.StateViewModel
import app.payment.ContactsPayload
import app.profile.ui.ProfileViewModel
import pr.FeatureType
import eu.ralnovik.android.R
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualActivity
import eu.ralnovik.android.card.reorder.virtual.ReorderVirtualCardViewModel
import eu.ralnovik.android.home.MainActivity
import eu.ralnovik.android.homeParent.HomeFlowActivity
import eu.ralnovik.android.lorvinia.root.LorviNiaActivity
import eu.ralnovik.android.payment.PaymentActivity
import eu.ralnovik.android.payment.contacts.PaymentSetupContactsFragment
import eu.ralnovik.android.profile.main.ProfileFragment
import eu.ralnovik.android.rating.RatingActivity
import eu.ralnovik.android.recurring.RecurringTopupDetailsActivity
import eu.ralnovik.android.upsell.UpsellActivity
import eu.ralnovik.android.vault.presentation.VaultCreationActivity
import eu.ralnovik.android.vault.presentation.VaultSelectionActivity
import profile.main.ProfileMainViewModel
import recurring.topup.askparent.AskParentFragment

/**
 * Routes UI events to one of two targets chosen by kind: 0 means a VelleVanVirtualActivity, any
 * other value a ProfileFragment.
 */
class ScreenEventObserver(val target: Any, val kind: Int) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        // kind 0 pairs with a VelleVanVirtualActivity target and every other value with a
        // ProfileFragment; a mismatched target, a null value or a value that is not a UiEvent
        // makes the cast throw.
        when (kind) {
            0 -> {
                // VelleVanVirtualActivity
                handleEvent(target as VelleVanVirtualActivity, it as StateViewModel.UiEvent)
            }
            else -> {
                // ProfileFragment
                val event = it as StateViewModel.UiEvent
                // The overload is chosen at compile time from the cast type, so this call always
                // reaches the ProfileFragment handler.
                handleEvent(target as ProfileFragment, event)
            }
        }
    }

    private fun handleEvent(activity: VelleVanVirtualActivity, event: StateViewModel.UiEvent) {
        // Only ReorderVirtualCardEffect values are acted on; any other UiEvent falls through
        // without effect, as does any effect not listed below.
        if (event is ReorderVirtualCardViewModel.ReorderVirtualCardEffect) {
            when (event) {
                ReorderVirtualCardViewModel.ReorderVirtualCardEffect.Finish -> activity.finish()
                ReorderVirtualCardViewModel.ReorderVirtualCardEffect.NotEnoughMoney -> {
                    // Each not-enough-money case looks up the NavController in the activity's
                    // R.id.fragment_container; that container must already host a navigation graph
                    // or the lookup throws.
                    Navigation.findNavController(activity, R.id.fragment_container)
                        .navigate(R.id.velleVanVirtualNotEnoughTeenFragment)
                }

                ReorderVirtualCardViewModel.ReorderVirtualCardEffect.NotEnoughMoneyAdult -> {
                    Navigation.findNavController(activity, R.id.fragment_container)
                        .navigate(R.id.velleVanVirtualNotEnoughAdultFragment)
                }

                is ReorderVirtualCardViewModel.ReorderVirtualCardEffect.NotEnoughMoneyParent -> {
                    // Only the parent variant carries data: its childId goes into the
                    // destination's arguments under the key childId, the same key the args classes
                    // here require in fromBundle, and it may be null.
                    Navigation.findNavController(activity, R.id.fragment_container).navigate(
                        R.id.velleVanVirtualNotEnoughParentFragment,
                        bundleOf("childId" to event.childId)
                    )
                }

                else -> {}
            }
        }
    }

    private fun handleEvent(fragment: ProfileFragment, event: StateViewModel.UiEvent) {
        // Events are matched by family first and then by case; anything outside the three families
        // reaches the empty else.
        when (event) {
            is ProfileViewModel.ProfileEvent -> {
                when (event) {
                    // If pickPhotoDelegate is null the safe call skips the source dialog and the
                    // click does nothing.
                    ProfileViewModel.ProfileEvent.AvatarClick -> fragment.pickPhotoDelegate?.showSourceDialog()
                    // requireActivity and requireContext throw IllegalStateException when the
                    // fragment is not attached, so these handlers expect events only while it is.
                    ProfileViewModel.ProfileEvent.BackButtonClick -> fragment.requireActivity().finish()
                    ProfileViewModel.ProfileEvent.ContactListClick -> {
                        fragment.startActivity(
                            PaymentActivity.Navigator.createIntent(
                                fragment.requireContext(),
                                ContactsPayload.NONE,
                                PaymentSetupContactsFragment.ContactsTab.FRIEND
                            )
                        )
                    }

                    ProfileViewModel.ProfileEvent.CoverClick -> fragment.findNavController().navigate(R.id.action_profile_main_to_cover)
                    ProfileViewModel.ProfileEvent.LorviNiaClick -> {
                        fragment.startActivity(
                            LorviNiaActivity.IntentFactory.createIntent(
                                fragment.requireContext(), null, AnalyticsEvent.LorviNiaSource.Origin.TEEN_PROFILE
                            )
                        )
                    }
                }
            }

            is payment.ProfileMainViewModel.Action -> {
                when (event) {
                    is payment.ProfileMainViewModel.Action.CloseAction -> {
                        // The callback runs with the context before any finish, so it still sees a
                        // live activity; callFinish alone decides whether the hosting activity
                        // then closes.
                        event.callback.invoke(fragment.requireContext())
                        if (event.callFinish) fragment.requireActivity().finish()
                    }

                    payment.ProfileMainViewModel.Action.OpenBankInfoAction -> {
                        // Navigating by action id needs the profile main destination to be current
                        // in the NavController, otherwise navigate throws
                        // IllegalArgumentException; the same holds for every action id below.
                        fragment.findNavController().navigate(R.id.action_profile_main_to_bank_info)
                    }

                    payment.ProfileMainViewModel.Action.OpenInstagramAction -> {
                        // The page opens through an implicit ACTION_VIEW intent whose URL comes
                        // from a string resource; if no app can handle it, startActivity throws
                        // ActivityNotFoundException.
                        fragment.startActivity(Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(fragment.requireContext().getString(R.string.url_instagram))
                        })
                    }

                    payment.ProfileMainViewModel.Action.OpenMyAccountAction -> {
                        fragment.findNavController().navigate(R.id.action_profile_main_to_account)
                    }

                    payment.ProfileMainViewModel.Action.OpenValsaDexAction -> {
                        fragment.findNavController().navigate(R.id.action_profile_main_to_anti_bullying)
                    }

                    payment.ProfileMainViewModel.Action.OpenTifoRedirectionAction -> {
                        fragment.findNavController().navigate(R.id.action_profile_main_to_tifo_redirection)
                    }

                    payment.ProfileMainViewModel.Action.OpenRateUsAction -> {
                        fragment.startActivity(RatingActivity.RatingIntentFactory.createIntent(fragment.requireContext(), false))
                    }

                    payment.ProfileMainViewModel.Action.OpenSecurityAction -> {
                        fragment.findNavController().navigate(R.id.action_profile_main_to_security)
                    }

                    payment.ProfileMainViewModel.Action.OpenTikTokAction -> {
                        fragment.startActivity(Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(fragment.requireContext().getString(R.string.url_tiktok))
                        })

                    }
                }
            }

            is ProfileMainViewModel.ProfileNavigationEvent -> {
                when (event) {
                    ProfileMainViewModel.ProfileNavigationEvent.OpenReferral -> {
                        // Referral opens MainActivity with a fixed Uri rather than through a
                        // navigation action.
                        fragment.startActivity(MainActivity.IntentFactory.createIntent(fragment.requireContext(), Uri.parse("https://open.app.example/referral")))
                    }

                    ProfileMainViewModel.ProfileNavigationEvent.OpenVaultCreation -> {
                        // Both vault screens start through pickPhotoLauncher, so their results
                        // return to whatever callback that launcher was registered with, not
                        // through startActivity.
                        fragment.pickPhotoLauncher.launch(VaultCreationActivity.IntentFactory.newIntent(fragment.requireContext()))
                    }

                    ProfileMainViewModel.ProfileNavigationEvent.OpenVaultSelection -> {
                        fragment.pickPhotoLauncher.launch(Intent(fragment.requireContext(), VaultSelectionActivity::class.java))
                    }

                    ProfileMainViewModel.ProfileNavigationEvent.OpenUpsell -> {
                        // The upsell screen receives the ROUND_UP_SAVINGS feature as its enum name
                        // string.
                        fragment.startActivity(
                            UpsellActivity.IntentFactory.createIntentOrDefault(
                                fragment.requireContext(), FeatureType.ROUND_UP_SAVINGS.name
                            )
                        )
                    }

                    ProfileMainViewModel.ProfileNavigationEvent.OpenKardyCusto -> {
                        fragment.findNavController().navigate(R.id.action_profile_main_to_kardy_badge)
                    }

                    ProfileMainViewModel.ProfileNavigationEvent.OpenParentInvitation -> {
                        // Parent invitation and teen explanation share HomeFlowActivity and differ
                        // only in the FlowType passed as flowId.
                        fragment.startActivity(
                            HomeFlowActivity.createIntent(
                                fragment.requireContext(), flowId = FlowType.CHILDHOME_PARENT_INVITATION
                            )
                        )
                    }

                    ProfileMainViewModel.ProfileNavigationEvent.OpenTeenExplanationOpenApp -> {
                        fragment.startActivity(
                            HomeFlowActivity.createIntent(
                                fragment.requireContext(), flowId = FlowType.CHILDHOME_TEEN_EXPLANATION
                            )
                        )
                    }
                    ProfileMainViewModel.ProfileNavigationEvent.OpenAskRecurring -> {
                        // A new AskParentFragment is shown on the child fragment manager under the
                        // profile fragment's fragmentTag, so each such event creates another
                        // instance.
                        AskParentFragment().show(fragment.childFragmentManager, fragment.fragmentTag)
                    }
                    is ProfileMainViewModel.ProfileNavigationEvent.OpenRecurringDetail -> {
                        // The detail screen is identified by the event's childId and topupid,
                        // passed as childId and topupId.
                        fragment.startActivity(
                            RecurringTopupDetailsActivity.createIntent(
                                fragment.requireContext(),
                                childId = event.childId,
                                topupId = event.topupid
                            )
                        )
                    }
                }

            }

            else -> {}
        }
    }
}
