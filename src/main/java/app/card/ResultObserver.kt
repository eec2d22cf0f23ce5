/*
 * Turns UI events from three screens' view models into navigation, bottom sheets and activity
 * launches. onChanged casts the incoming value to StateViewModel.UiEvent and then, based on kind,
 * treats target as the not-enough-teen fragment (0), the account parameters fragment (1) or
 * GarveBexActivity. The fragment branches rely on the fragment's NavController, its fragment
 * managers and requireContext, so they expect an attached fragment. The activity branch finds its
 * NavController from the view bound as the fragment container. In every branch, events that do not
 * belong to that screen's event types are ignored.
 */
package app.card

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import app.account.AccountAction
import app.dialogs.LegacyBottomSheetFragment
import app.di2.Flow
import app.di2.FlowType
import app.di2.StateViewModel
import app.onboarding2.ArticleSearchFragment
import app.settings.InsuranceSettingsFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualNotEnoughTeenFragment
import eu.ralnovik.android.card.reorder.virtual.NotEnoughChildViewModel
import eu.ralnovik.android.homeParent.HomeFlowActivity
import eu.ralnovik.android.offboarding.OffboardingActivity
import eu.ralnovik.android.passcode.PasscodeActivity
import eu.ralnovik.android.passcode.PasscodeFragment
import eu.ralnovik.android.profile.parameters.account.AccountParametersViewModel
import eu.ralnovik.android.profile.parameters.account.ProfileParametersAccountFragment
import eu.ralnovik.android.settings.SettingsUpdateFragment
import eu.ralnovik.android.settings.SubscriptionActivity
import eu.ralnovik.android.settings.adultPrivacy.SettingsAdultPrivacyActivity
import eu.ralnovik.android.topup.cards.ListCardActivity
import eu.ralnovik.android.topup.cards.ListCardViewModel
import eu.ralnovik.android.upsell.UpsellActivity
import eu.ralnovik.android.userinfos.child.GarveBexActivity
import eu.ralnovik.android.userinfos.child.GarveBexViewModel
import eu.ralnovik.android.userinfos.child.recap.GarveBexRecapViewModel
import kyc.KycFragment
import settings.recap.SettingsRecapFragment
import timber.log.Timber

// Shared UI event observer; [kind] selects the screen that [target] is.
class ResultObserver(
    private val target: Any,
    private val kind: Int,
) : Observer<Any?> {
    /**
     * Dispatches on the integer kind, not on the type of target, so a kind that does not match
     * target fails with ClassCastException at the cast. Any kind other than 0 or 1 falls into the
     * last branch and is treated as GarveBexActivity.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as VelleVanVirtualNotEnoughTeenFragment
                // A null value fails this cast because UiEvent is non-nullable, and the same holds
                // in the other two branches.
                val event = value as StateViewModel.UiEvent
                if (event is NotEnoughChildViewModel.NotEnoughChildAction) {
                    when (event) {
                        NotEnoughChildViewModel.NotEnoughChildAction.Back -> {
                            fragment.findNavController().popBackStack()
                        }

                        is NotEnoughChildViewModel.NotEnoughChildAction.Continue -> {
                            // The try covers building the arguments as well as navigating. A
                            // failure in getPlainText, requireContext or navigate is logged, and
                            // the screen stays where it was.
                            try {
                                // This opens the top-up request graph with three pre-filled
                                // values: parentId, price as the amount, and the reason resolved
                                // to plain text using the fragment's context.
                                fragment.findNavController().navigate(
                                    R.id.graph_topup_request,
                                    bundleOf(
                                        "EXTRA_PARENT_ID" to event.parentId,
                                        "EXTRA_PRE_FILLED_AMOUNT" to event.price,
                                        "EXTRA_PRE_FILLED_REASON" to event.reason.getPlainText(fragment.requireContext())
                                    )
                                )
                            } catch (ex: Exception) {
                                // This only logs: nothing is shown on screen and the event is not
                                // retried.
                                Timber.e(ex)
                            }
                        }
                    }
                }
            }

            // Kind 1 is the account parameters screen, whose actions open nav destinations, bottom
            // sheets or separate activities.
            1 -> {
                val fragment = target as ProfileParametersAccountFragment
                val event = value as StateViewModel.UiEvent
                // Events of any other UiEvent type are dropped without effect.
                if (event is AccountParametersViewModel.AccountAction) {
                    when (event) {
                        AccountParametersViewModel.AccountAction.OnBack -> {
                            fragment.findNavController().popBackStack()
                        }

                        AccountParametersViewModel.AccountAction.OpenAppTheme -> {
                            fragment.findNavController().navigate(
                                R.id.destination_profile_parameters_account_theming,
                                null
                            )
                        }

                        AccountParametersViewModel.AccountAction.OpenInfo -> {
                            // The factory is called with no arguments here, while the parent-info
                            // case below passes parentInfos = true to the same factory.
                            val bottomSheet = SettingsRecapFragment.newInstance()
                            // The sheet is wrapped in LegacyBottomSheetFragment and shown on the
                            // activity's supportFragmentManager, tagged with the inner fragment's
                            // fragmentTag.
                            LegacyBottomSheetFragment(bottomSheet).show(
                                fragment.requireActivity().supportFragmentManager,
                                bottomSheet.fragmentTag
                            )
                        }

                        AccountParametersViewModel.AccountAction.OpenInsurance -> {
                            val bottomSheet = InsuranceSettingsFragment()
                            // Unlike the other sheets in this branch, this one is shown on the
                            // fragment's parentFragmentManager instead of the activity's
                            // supportFragmentManager.
                            LegacyBottomSheetFragment(bottomSheet).show(
                                fragment.parentFragmentManager,
                                bottomSheet.fragmentTag
                            )
                        }

                        AccountParametersViewModel.AccountAction.OpenKyc -> {
                            val bottomSheet = KycFragment()
                            LegacyBottomSheetFragment(bottomSheet).show(
                                fragment.requireActivity().supportFragmentManager,
                                bottomSheet.fragmentTag
                            )
                        }

                        AccountParametersViewModel.AccountAction.OpenParentInfo -> {
                            val bottomSheet = SettingsRecapFragment.newInstance(parentInfos = true)
                            LegacyBottomSheetFragment(bottomSheet).show(
                                fragment.requireActivity().supportFragmentManager,
                                bottomSheet.fragmentTag
                            )
                        }

                        AccountParametersViewModel.AccountAction.OpenPseudo -> {
                            // The value held in tag is the settings fragment itself, built for the
                            // username flow, and its fragmentTag is used as the show tag.
                            val tag = SettingsUpdateFragment.Factory.newInstance(Flow(FlowType.SETTINGS_USERNAME))
                            LegacyBottomSheetFragment(tag).show(
                                fragment.requireActivity().supportFragmentManager,
                                tag.fragmentTag
                            )
                        }

                        AccountParametersViewModel.AccountAction.OpenSpendingVisibility -> {
                            // Opens the adult privacy settings activity with a plain explicit
                            // Intent that carries no extras.
                            fragment.startActivity(
                                Intent(
                                    fragment.requireContext(),
                                    SettingsAdultPrivacyActivity::class.java
                                )
                            )
                        }

                        AccountParametersViewModel.AccountAction.OpenSubscription -> {
                            fragment.startActivity(
                                SubscriptionActivity.SubscriptionLauncher.createIntent(
                                    fragment.requireContext()
                                )
                            )
                        }


                        AccountParametersViewModel.AccountAction.OpenTopupCards -> {
                            fragment.startActivity(
                                ListCardActivity.IntentFactory.createIntent(
                                    fragment.requireContext(),
                                    ListCardViewModel.CardListType.CARD_MANAGEMENT,
                                )
                            )
                        }

                        is AccountParametersViewModel.AccountAction.OpenUpsell -> {
                            // The feature carried by the OpenUpsell event is passed on to the
                            // upsell intent factory.
                            fragment.startActivity(
                                UpsellActivity.IntentFactory.createIntentOrDefault(
                                    context = fragment.requireContext(),
                                    feature = event.feature,
                                )
                            )
                        }

                        AccountParametersViewModel.AccountAction.OpenAdultBirthPlace -> {
                            // The flow is set to the child-adult place-of-birth type and settingsMode
                            // is set to true, with progress fixed at 0.0f.
                            val bottomSheet = ArticleSearchFragment.Companion.newInstance(
                                flow = Flow(FlowType.CHILD_ADULT_PLACEOFBIRTH),
                                progress = 0.0f,
                                settingsMode = true
                            )
                            LegacyBottomSheetFragment(bottomSheet).show(
                                fragment.requireActivity().supportFragmentManager,
                                bottomSheet.fragmentTag
                            )
                        }

                        AccountParametersViewModel.AccountAction.OpenParentInvitation -> {
                            // Starts HomeFlowActivity on the parent-invitation flow; the
                            // teen-explanation case below differs only in its flow type.
                            fragment.startActivity(
                                HomeFlowActivity.Companion.createIntent(
                                    fragment.requireContext(),
                                    FlowType.CHILDHOME_PARENT_INVITATION
                                )
                            )
                        }

                        AccountParametersViewModel.AccountAction.OpenTeenExplanationOpenApp -> {
                            fragment.startActivity(
                                HomeFlowActivity.Companion.createIntent(
                                    fragment.requireContext(),
                                    FlowType.CHILDHOME_TEEN_EXPLANATION
                                )
                            )
                        }

                        AccountParametersViewModel.AccountAction.OpenTeenOffboarding -> {
                            val intent = OffboardingActivity.IntentFactory.createIntent(
                                context = fragment.requireContext(),
                            )
                            // This extra is the only difference from the adult case below, which
                            // starts the same offboarding activity without it.
                            intent.putExtra("ARGS_TEEN_CLOSE_ACCOUNT", true)
                            fragment.startActivity(intent)
                        }

                        AccountParametersViewModel.AccountAction.OpenAdultOffboarding -> {
                            fragment.startActivity(
                                OffboardingActivity.IntentFactory.createIntent(
                                    context = fragment.requireContext(),
                                )
                            )
                        }
                    }
                }
            }

            else -> {
                // The target must be a GarveBexActivity whose binding, activityResultLauncher and
                // childId are all used below.
                val activity = target as GarveBexActivity
                val event = value as StateViewModel.UiEvent
                // This NavController is used only by the back case; the GoToOtp case looks it up
                // again from the same container.
                val controller = Navigation.findNavController(activity.binding.fragmentContainer)
                // Event types are checked in order with is, and an event that matches none of them
                // is ignored.
                if (event is GarveBexViewModel.GarveBexEvent.BackEvent) {
                    // When popBackStack finds nothing to pop, back finishes the activity instead.
                    // For example, a single-entry stack returns false and closes the screen.
                    if (!controller.popBackStack()) activity.finish()
                } else if (event is GarveBexRecapViewModel.GarveBexRecapEvent.EditPhoneNumberEvent) {
                    // The passcode screen is launched through the activity's result launcher, so
                    // its result goes to that launcher's callback rather than here. It uses the
                    // WHITE passcode theme.
                    activity.activityResultLauncher.launch(
                        PasscodeActivity.IntentBuilder.createIntent(
                            context = activity,
                            theme = PasscodeFragment.PasscodeTheme.WHITE
                        )
                    )
                } else if (event is GarveBexRecapViewModel.GarveBexRecapEvent.AddPhoneNumberEvent) {
                    // The activity's childId is passed as the third argument to the
                    // set-child-phone flow.
                    activity.startActivity(
                        HomeFlowActivity.Companion.createIntent(
                            activity,
                            FlowType.PARENTHOME_SET_CHILD_PHONE,
                            activity.childId
                        )
                    )
                } else if (event is GarveBexViewModel.GarveBexEvent.GoToOtp) {
                    // Navigates to the OTP step with a ChangePhoneNumber step stored under
                    // ARGS_DATA_START. bundleOf accepts it only if that type is Parcelable or
                    // Serializable, and otherwise throws IllegalArgumentException.
                    Navigation.findNavController(activity.binding.fragmentContainer)
                        .navigate(
                            R.id.destination_edit_phone_number_to_otp,
                            bundleOf(
                                "ARGS_DATA_START" to AccountAction.Step.ChangePhoneNumber(
                                    phoneNumber = event.phoneNumber,
                                    passcode = event.passcode,
                                    childId = event.childId
                                )
                            )
                        )
                }
                return
            }
        }
    }
}
