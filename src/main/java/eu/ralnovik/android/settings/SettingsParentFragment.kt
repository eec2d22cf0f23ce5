/*
 * Drives the parent-mode settings screen: it fills a list of options, sends each tap to a screen
 * or flow, and handles the results that come back. When SettingsMenuViewModel emits a DisplayMenu
 * step with a non-null user, SettingsListLoader builds the list. The list is shown through an
 * OptionsAdapter that reports taps back to onItemClick. Flows whose result matters use launchers
 * registered in onViewCreated, while Google sign-in, account update and passcode use request codes
 * handled in onActivityResult. A "SECTION" argument replays one tap automatically when the view is
 * created, then is cleared.
 */
package eu.ralnovik.android.settings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import app.binding.FragmentSettingsParentBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.atm.AtmMapActivity
import eu.ralnovik.android.common.WebViewActivity
import eu.ralnovik.android.data.models.KycGlobalStatus
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.developermode.DeveloperModeFragment
import eu.ralnovik.android.home.HomeFlowController
import eu.ralnovik.android.homeParent.HomeFlowActivity
import eu.ralnovik.android.homeParent.OnboardingSimpleInformationFragment
import eu.ralnovik.android.offboarding.OffboardingActivity
import eu.ralnovik.android.obratro.ParentInvitationActivity
import eu.ralnovik.android.passcode.PasscodeActivity
import eu.ralnovik.android.rating.RatingActivity
import eu.ralnovik.android.redirection.valsadex.ValsaDexFragment
import eu.ralnovik.android.redirection.tifo.TifoRedirectionFragment
import eu.ralnovik.android.signin.SignInViewModel
import eu.ralnovik.android.theming.ThemingFragment
import eu.ralnovik.android.topup.cards.ListCardActivity
import eu.ralnovik.android.topup.cards.ListCardViewModel
import eu.ralnovik.android.upsell.UpsellActivity
import app.settings.ParentInfoDialogFragment
import app.settings.SettingsParentBase
import app.settings.SettingsListLoader
import app.settings.upsellBannerUpdate
import app.family.notifications.InfoSheetFragment
import app.family.notifications.ParentNotificationFragment
import app.extensions.addFragment
import app.dialogs.LegacyBottomSheetFragment
import settings.recap.SettingsRecapFragment
import app.settings2.ItemClickListener
import app.settings2.OptionType
import app.settings2.OptionsAdapter
import app.settings2.SettingsEntry
import app.ui2.viewBinding
import kotlinx.coroutines.launch
import app.util.getVersionLabel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import com.snapchat.kit.sdk.SnapLogin
import app.config.AppConfig
import pr.FeatureType
import pr.SubscriptionUseCase
import pr.UpsellCheckStreamUseCase
import pr.UpsellCheckUseCase
import app.di2.AccountViewModel
import app.di2.Flow
import app.di2.FlowType
import app.di2.KycStartGate
import timber.log.Timber
import app.vault.SessionManager2
import customerservice.CustomerServiceFacade
import app.extensions.setOnDoubleClickListener
import app.extensions.styleErrorSnackbar
import app.extensions.stylePositiveSnackbar
import app.constants.ConstantsRepository2
import app.extensions2.canManageFamily

/**
 * Stateful screen for parent mode
 */
class SettingsParentFragment :
	SettingsParentBase(R.layout.fragment_settings_parent),
	ItemClickListener {

	/**
	 * Read through binding?.run in onViewCreated, so a null binding skips all view setup.
	 */
	val binding by viewBinding(FragmentSettingsParentBinding::bind)

	/**
	 * Scoped to the host activity, so sibling fragments share it; it supplies membership(),
	 * getMe() and background refresh.
	 */
	val viewModel: AccountViewModel by activityViewModel()

	private val sessionManager: SessionManager2 by inject()

	private val vmCustomerService: CustomerServiceFacade by inject()

	private val homeFlowController: HomeFlowController by inject()

	private val settingsParentViewModel: SettingsMenuViewModel by inject()

	/**
	 * Built with this fragment as its ItemClickListener, so every row tap lands in onItemClick or
	 * onSwitchClick.
	 */
	val optionsAdapter = OptionsAdapter(this)

	private val appConfig: AppConfig by inject()

	val subscriptionUseCase: SubscriptionUseCase by inject()

	val upsellCheckUseCase: UpsellCheckUseCase by inject()

	val upsellCheckStreamUseCase: UpsellCheckStreamUseCase by inject()

	/**
	 * Assigned only in onViewCreated; launching any of these launchers earlier throws
	 * UninitializedPropertyAccessException.
	 */
	private lateinit var addChildResult: ActivityResultLauncher<Intent>

	private lateinit var addParentResult: ActivityResultLauncher<Intent>
	private lateinit var addChildUpgradeResult: ActivityResultLauncher<Intent>

	private lateinit var subscriptionResult: ActivityResultLauncher<Intent>
	private lateinit var offboardingActivityResult: ActivityResultLauncher<Intent>

	/**
	 * Each tap runs in a coroutine on lifecycleScope so suspending calls (constants fetch, upsell
	 * check, KYC gate) can run before navigating. Every branch ends by showing a sheet or dialog,
	 * starting an activity, or doing nothing. kycStartGate and constantsRepository are lazy
	 * delegates, resolved only by the branches that read them.
	 */
	override fun onItemClick(item: SettingsEntry.SettingsItem) {
		val kycStartGate: KycStartGate by inject()
		val constantsRepository: ConstantsRepository2 by inject()
		lifecycleScope.launch {
			when (item.tag) {
				OptionType.ADD_PARENT -> {
					// A missing response, feature flags object or flag all count as disabled, so
					// the user sees the info dialog instead of the invite flow.
					val response = constantsRepository.fetchConstants(false)
					val familyEnabled = response.data?.featureFlags?.familyEnabled ?: false
					if (!familyEnabled) {
						val dialog = ParentInfoDialogFragment()
						// The same dialog serves both options; this boolean tells it whether it is
						// about adding a parent (true here, false in ADD_CHILD).
						dialog.arguments = Bundle().apply { putBoolean("ARGS_ADD_PARENT", true) }
						dialog.show(requireActivity().supportFragmentManager, "")
						return@launch
					}
					val args = OnboardingSimpleInformationFragment.StartBundle(null, true)
					// A true return means the gate took over, for example by showing KYC, so this
					// branch stops and must not also open the invite.
					if (kycStartGate.showKycOrStart(requireActivity().supportFragmentManager, args)) {
						return@launch
					}
					// The upsell path goes through addParentResult, whose callback is empty, so
					// returning from upsell does not continue to the invitation.
					if (upsellCheckUseCase.needsUpsell(FeatureType.ADD_PARENT)) {
						addParentResult.launch(UpsellActivity.createIntent(requireContext(), "ADD_PARENT"))
					} else {
						startActivity(ParentInvitationActivity.newIntent(requireContext()))
					}
				}

				OptionType.ADD_CHILD -> {
					val response = constantsRepository.fetchConstants(false)
					val familyEnabled = response.data?.featureFlags?.familyEnabled ?: false
					if (!familyEnabled) {
						val dialog = ParentInfoDialogFragment()
						dialog.arguments = Bundle().apply { putBoolean("ARGS_ADD_PARENT", false) }
						dialog.show(requireActivity().supportFragmentManager, "")
						return@launch
					}
					val args = OnboardingSimpleInformationFragment.StartBundle(null, false)
					if (kycStartGate.showKycOrStart(requireActivity().supportFragmentManager, args)) {
						return@launch
					}
					// Creates the lazy delegate and reads it at once, so MeRepository2 is resolved
					// only when this branch runs.
					val me = inject<MeRepository2>().value.getMe()
					val isKycApproved = me?.kyc?.globalStatus == KycGlobalStatus.APPROVED
					val childCount = viewModel.membership().size
					// Example: KYC not approved and membership() has 1 entry means the onboarding
					// sheet shows and the flow stops. With 0 entries, or KYC approved, the flow
					// continues to the upsell check.
					if (!isKycApproved && childCount >= 1) {
						val fragment = OnboardingSimpleInformationFragment.newInstance(isParentInvitation = false)
						LegacyBottomSheetFragment(fragment)
							.show(requireActivity().supportFragmentManager, fragment.fragmentTag)
						return@launch
					}
					if (upsellCheckUseCase.needsUpsell(FeatureType.ADD_CHILD)) {
						addChildUpgradeResult.launch(UpsellActivity.createIntent(requireContext(), "ADD_CHILD"))
					} else {
						addChildResult.launch(
							HomeFlowActivity.createIntent(requireContext(), FlowType.PARENTHOME_ADDCHILD_INTRO)
						)
					}
				}

				OptionType.ACCOUNT -> {
					val fragment = SettingsRecapFragment()
					LegacyBottomSheetFragment(fragment)
						.show(requireActivity().supportFragmentManager, fragment.fragmentTag)
				}

				OptionType.ACCOUNT_DETAILS -> {
					val fragment = SettingsRecapFragment.newInstance(parentInfos = true)
					LegacyBottomSheetFragment(fragment)
						.show(requireActivity().supportFragmentManager, fragment.fragmentTag)
				}

				OptionType.CARD_MANAGEMENT -> {
					startActivity(
						ListCardActivity.createIntent(requireContext(), ListCardViewModel.CardListType.CARD_MANAGEMENT)
					)
				}

				OptionType.OFFBOARDING -> {
					offboardingActivityResult.launch(OffboardingActivity.createIntent(requireContext()))
				}

				OptionType.SUBSCRIPTION -> {
					subscriptionResult.launch(SubscriptionActivity.SubscriptionLauncher.createIntent(requireContext()))
				}

				// Uses the older request-code API, so the outcome arrives in onActivityResult
				// under PASSCODE_REQUEST_CODE and not through a launcher.
				OptionType.PASSCODE -> {
					startActivityForResult(
						PasscodeActivity.createIntent(requireContext(), false),
						PASSCODE_REQUEST_CODE
					)
				}

				OptionType.CUSTOMER_SERVICE -> vmCustomerService.openCustomerService()

				OptionType.ABOUT -> {
					val fragment = InfoSheetFragment.newInstance()
					LegacyBottomSheetFragment(fragment)
						.show(requireActivity().supportFragmentManager, fragment.fragmentTag)
				}

				OptionType.TERMS -> {
					// Skipped silently when the fragment is detached, because the WebView intent
					// needs a context.
					context?.let {
						startActivity(WebViewActivity.IntentFactory.create(it, getString(R.string.settings_termsUrl)))
					}
				}

				OptionType.PRIVACY_POLICY -> {
					context?.let {
						startActivity(WebViewActivity.IntentFactory.create(it, getString(R.string.url_privacy_policy)))
					}
				}

				OptionType.RATE_APP -> {
					startActivity(RatingActivity.RatingIntentFactory.createIntent(requireContext(), false))
				}

				OptionType.INSTAGRAM -> {
					val intent = Intent(Intent.ACTION_VIEW)
					intent.data = Uri.parse("https://www.instagram.com/company/")
					startActivity(intent)
				}

				OptionType.FACEBOOK -> {
					val intent = Intent(Intent.ACTION_VIEW)
					intent.data = Uri.parse("https://www.facebook.com/company/")
					startActivity(intent)
				}

				OptionType.BLOG -> {
					val intent = Intent(Intent.ACTION_VIEW)
					intent.data = Uri.parse("https://www.company.example/blog")
					startActivity(intent)
				}

				OptionType.LOGOUT -> sessionManager.logout()

				OptionType.GOOGLE_SIGN_IN -> {
					// The ID token requested here is what handleSignInResult forwards; the client
					// id comes from appConfig.general.
					val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
						.requestIdToken(appConfig.general.googleClientId)
						.requestEmail()
						.build()
					val client = GoogleSignIn.getClient(requireActivity(), options)
					// The result comes back in onActivityResult under RC_SIGN_IN.
					startActivityForResult(client.signInIntent, RC_SIGN_IN)
				}

				OptionType.SNAPCHAT_SIGN_IN -> {
					// Set before the context check, so pendingLoginProvider stays at 1 even when
					// there is no context and the token grant never starts.
					pendingLoginProvider = 1
					val context = context ?: return@launch
					SnapLogin.getAuthTokenManager(context).startTokenGrant()
				}

				OptionType.ANTI_BULLYING -> {
					ValsaDexFragment.newInstance()
						.show(requireActivity().supportFragmentManager, "")
				}

				OptionType.TIFO -> {
					TifoRedirectionFragment().show(requireActivity().supportFragmentManager, "")
				}

				OptionType.FEATURE_VOTE -> {
					startActivity(
						WebViewActivity.IntentFactory.create(requireContext(), getString(R.string.url_feature_vote_parent))
					)
				}

				OptionType.ATM_MAP -> {
					startActivity(AtmMapActivity.IntentFactory.createIntent(requireContext()))
				}

				OptionType.REFERRAL -> {
					// A nested launch, so open() runs in its own coroutine and not in the tap's
					// coroutine.
					lifecycleScope.launch {
						homeFlowController.open(HomeFlowController.Destination.PARENT_REFERRAL)
					}
				}

				OptionType.THEMING -> {
					// Unlike the other sheets here, it uses childFragmentManager, which ties the
					// sheet to this fragment's lifetime.
					ThemingFragment.newInstance().show(childFragmentManager, "ThemingFragment")
				}

				OptionType.notifications -> addFragment(ParentNotificationFragment())

				else -> {}
			}
		}
	}

	override fun refresh() {
	}

	override fun onSwitchClick(item: SettingsEntry.SwitchItem) {
	}

	/**
	 * Sets up the list and version label, starts observing menu state, refreshes the shared
	 * account data, and registers launchers before any auto-click can use them.
	 */
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		binding?.run {
			listBlock1.adapter = optionsAdapter
			applicationVersion.text = getVersionLabel(appConfig)

			settingsParentViewModel.stateLiveData.observe(viewLifecycleOwner) {
				// The cast assumes the view model only emits SettingsMenuViewModel.State; any
				// other value throws.
				onStateChanged(it as SettingsMenuViewModel.State)
			}

			// Passing true to the shared view model starts a background refresh of account data
			// each time the view is created.
			viewModel.refreshInBackground(true)

			// The launchers are registered in onViewCreated, before the SECTION auto-click below:
			// onItemClick's coroutine on the lifecycle scope starts at once and may use them before
			// this method returns.
			addChildResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
			addChildUpgradeResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
			addParentResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
			subscriptionResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
			offboardingActivityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

			// OptionType.valueOf throws IllegalArgumentException if the value is not an exact
			// OptionType name. Clearing the argument afterwards stops the auto-click from
			// repeating when the view is created again with the same arguments.
			arguments?.getString("SECTION")?.let {
				onItemClick(SettingsEntry.SettingsItem(OptionType.valueOf(it)))
				arguments?.putString("SECTION", null)
			}
			// A double tap on the version label may open developer mode; see onVersionDoubleClick.
			applicationVersion.setOnDoubleClickListener { onVersionDoubleClick() }
			layoutLove.setOnClickListener { }
		}
	}

	/**
	 * Only DisplayMenu with a non-null user triggers work. The banner update and the list load run
	 * as two separate coroutines, so neither waits for the other. content.showReferral and
	 * content.referralAmount are passed to SettingsListLoader through locals named showUpsell and
	 * memberSince.
	 */
	private fun onStateChanged(state: SettingsMenuViewModel.State) {
		when (val content = state.step) {
			is SettingsMenuViewModel.MenuStep.DisplayMenu -> {
				val me = content.me
				val showUpsell = content.showReferral
				val memberSince = content.referralAmount
				if (me != null) {
					lifecycleScope.launch { upsellBannerUpdate() }
					lifecycleScope.launch {
						SettingsListLoader(this@SettingsParentFragment, R.attr.kColor_iconSecondary_1, showUpsell, memberSince, me).load()
					}
				}
			}

			SettingsMenuViewModel.MenuStep.InitialStep -> {}
		}
	}

	/**
	 * Opens the developer-mode sheet only when the current user's email ends with the given
	 * domain. A null user or null email compares as not equal to true, so nothing is shown.
	 */
	private fun onVersionDoubleClick() {
		val me = viewModel.getMe()
		val isDeveloper = me?.email?.endsWith("@company.example") == true
		if (isDeveloper) {
			val developerModeFragment = DeveloperModeFragment()
			val bottomSheetFragment = LegacyBottomSheetFragment(developerModeFragment)
			bottomSheetFragment.show(requireActivity().supportFragmentManager, "")
		}
	}

	/**
	 * Routes results of the request-code launches by requestCode. Unknown codes are ignored.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		when (requestCode) {
			RC_SIGN_IN -> {
				val task = GoogleSignIn.getSignedInAccountFromIntent(data)
				handleSignInResult(task)
			}

			UPDATE_ACCOUNT_REQUEST_CODE -> {
				if (resultCode == Activity.RESULT_OK) {
					// Only on RESULT_OK. It refreshes account data, then picks a welcome message
					// by authentication provider type. Any type other than "GOOGLE" or "SNAPCHAT",
					// or a null provider, gives null, so no snackbar is shown.
					accountViewModel.refreshInBackground(true)

					@StringRes
					val welcomeMessageResId: Int? = when (meRepository.authenticationProvider?.type) {
						"GOOGLE" -> {
							R.string.onboarding_google_success
						}

						"SNAPCHAT" -> {
							R.string.onboarding_snapchat_success
						}

						else -> null
					}

					val rootView = requireView()
					welcomeMessageResId?.let {
						Snackbar.make(rootView, it, Snackbar.LENGTH_SHORT)
								.stylePositiveSnackbar()
								.show()
					}
				}
			}

			PASSCODE_REQUEST_CODE -> {
				if (resultCode == Activity.RESULT_OK) {
					val me = viewModel.getMe()
					// Example: a user for whom canManageFamily() is true gets PARENT_APP_PASSCODE.
					// A user without that right, or a null user, gets CHILD_APP_PASSCODE.
					val flowType = when {
						me?.canManageFamily() == true -> FlowType.PARENT_APP_PASSCODE
						else -> FlowType.CHILD_APP_PASSCODE
					}
					val fragment = SettingsUpdateFragment.Factory.newInstance(Flow(flowType))
					LegacyBottomSheetFragment(fragment)
						.show(requireActivity().supportFragmentManager, fragment.fragmentTag)
				}
			}

			else -> {}
		}
	}

	/**
	 * getResult throws ApiException when sign-in failed. On success, the account id and ID token
	 * are passed to launchSignIn with the GOOGLE provider type.
	 */
	private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>) {
		try {
			val account = completedTask.getResult(ApiException::class.java)!!
			launchSignIn(
					account.id!!,
					account.idToken!!,
					SignInViewModel.SignInProviderType.GOOGLE
			)
		} catch (apiException: ApiException) {
			// A cancel by the user shows no error snackbar, but every ApiException, cancel
			// included, is still logged as a warning.
			if (apiException.statusCode != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
				Snackbar.make(requireView(), getString(R.string.error_api_conflict), Snackbar.LENGTH_SHORT)
						.styleErrorSnackbar()
						.show()
			}
			Timber.w(apiException, "Google sign in failed")
		}
	}

	companion object {
		/**
		 * These three codes must stay distinct, because onActivityResult tells flows apart only by
		 * requestCode.
		 */
		private const val RC_SIGN_IN = 445
		private const val UPDATE_ACCOUNT_REQUEST_CODE = 446
		private const val PASSCODE_REQUEST_CODE = 447
	}
}
