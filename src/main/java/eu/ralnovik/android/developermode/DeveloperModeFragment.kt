/*
 * Builds the developer settings screen and carries out whatever each row asks for. When the view
 * is created, it reads the current flags from the preferences store, the environment config, a
 * named hub store and the shared account view model. It then fills the adapter's row list inside a
 * lifecycle coroutine and attaches the adapter. Clicks come back through onItemClick, which
 * dispatches on the row's OptionType. Depending on the row, it flips a stored flag together with
 * the row's selected state, copies a value, opens a screen or dialog, fires a test error, or
 * restarts the app through the splash screen.
 */
package eu.ralnovik.android.developermode

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentSettingsDeveloperModeBinding
import eu.ralnovik.android.priteLor.PriteLorActivity
import eu.ralnovik.android.homeParent.HomeFlowActivity
import eu.ralnovik.android.offboarding.OffboardingActivity
import eu.ralnovik.android.rating.RatingActivity
import eu.ralnovik.android.referral.parent.ReferralParentStoryActivity
import eu.ralnovik.android.signin.SplashscreenActivity
import eu.ralnovik.android.callero.presentation.SpendingLimitStoryActivity
import eu.ralnovik.android.theming.ThemingFragment
import eu.ralnovik.android.transaction.presentation.SocialStoryActivity
import eu.ralnovik.android.yearly.YearlyActivity
import app.di2.AccountViewModel
import app.di2.FlowType
import app.dialogs.BaseCoroutineFragment
import app.config.AppConfig
import app.ui2.viewBinding
import app.developermode.ActivityResultHandler
import devtools.DeveloperViewModel
import app.developermode.RatingSettingsDialog
import app.elledex.isAdult
import app.extensions2.showErrorSnackbar
import app.analytics.AnalyticsEvent.PaymentMethodEvent.PaymentMethod
import app.settings2.ItemClickListener
import app.settings2.OptionType
import app.settings2.OptionsAdapter
import app.settings2.SettingsEntry.SettingsItem
import app.settings2.SettingsEntry.SettingsSection
import app.settings2.SettingsEntry.SwitchItem
import app.preferences.DataStore
import app.preferences.PreferencesStore
import app.timer.TimerFragment
import app.timer.TopupType.Topup
import app.util.copyToClipboard
import app.preferences.isFlagHideDevMenus
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.core.qualifier.named
import timber.log.Timber

class DeveloperModeFragment : BaseCoroutineFragment(R.layout.fragment_settings_developer_mode),
    ItemClickListener {

    /**
     * Koin's sharedViewModel scopes both view models to the host activity, so other fragments in
     * the same activity see the same instances.
     */
    private val developerViewModel: DeveloperViewModel by sharedViewModel()
    private val mainViewModel: AccountViewModel by sharedViewModel()

    /**
     * The store is resolved lazily on first access, which happens in onViewCreated when the flags
     * are read.
     */
    private val preferences: PreferencesStore by lazy {
        get<PreferencesStore>()
    }

    /**
     * The binding is read with safe calls, so code using it must tolerate a null value when no
     * view is present.
     */
    private val binding by viewBinding(FragmentSettingsDeveloperModeBinding::bind)
    /**
     * The adapter is created with the fragment and outlives any single view. Its item list is
     * therefore reused each time onViewCreated runs.
     */
    private val adapter = OptionsAdapter(itemClickListener = this)

    private val environmentConfig: AppConfig by inject()

    /**
     * The "Discover" qualifier selects a different DataStore from the unqualified one injected
     * below. Only this one backs the storage hub row.
     */
    private val hubFlags: DataStore by inject(named("Discover"))

    private val flags: DataStore by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The prod and dev rows use opposite values of this flag, so exactly one environment row
        // shows as selected.
        val isNonProd = environmentConfig.isNonProd

        // Flag values are captured once, before the coroutine starts. The rows show the stored
        // state at view creation, and the click handlers later flip both the row and the store
        // from that shared starting point.
        val forceAllBanners = preferences.forceAllBanners
        val isFlagHideDevMenus = preferences.isFlagHideDevMenus
        val isFlagHidePlanPromo = preferences.flagHidePlanPromo
        val isFlagForceAdult = preferences.isFlagForceAdult
        val loadFakeActivityItems = preferences.devFlagFakeActivityItems

        // The list is built inside a coroutine because the hub flag is read with getHub there. The
        // adapter is attached only after every row has been added.
        lifecycleScope.launch {
            adapter.items.apply {
                // Clearing first keeps a recreated view from appending a second copy of every row
                // to the retained adapter.
                clear()
                add(SettingsSection(title = "Environment"))
                add(
                    SettingsItem(
                        type = OptionType.prod,
                        title = "prod",
                        selected = !isNonProd
                    )
                )
                add(
                    SettingsItem(
                        type = OptionType.dev,
                        title = "dev",
                        selected = isNonProd
                    )
                )

                add(SettingsSection(title = "Theming"))
                add(SettingsItem(type = OptionType.theming, title = "Thème de l'app", enabled = true))

                add(SettingsSection(title = "Options"))
                add(SettingsItem(type = OptionType.allBannersForced, title = "Force all banners", selected = forceAllBanners))
                add(SettingsItem(type = OptionType.flagHideDevMenus, title = "Hide dev menu", selected = isFlagHideDevMenus))
                add(SettingsItem(type = OptionType.flagHidePlanPromo, title = "Hide promo plan", selected = isFlagHidePlanPromo))
                add(SettingsItem(type = OptionType.flagForceAdult, title = "Force adult type", selected = isFlagForceAdult))
                add(SettingsItem(type = OptionType.ratingSettings, title = "Settings rating", enabled = true))
                add(SettingsItem(type = OptionType.displayFakeActivityItems, title = "Display fake activity items", selected = loadFakeActivityItems))

                add(SettingsSection(title = "Actions"))
                add(SettingsItem(type = OptionType.accessToken, title = "Copy access token", enabled = true))
                add(SettingsItem(type = OptionType.pushToken, title = "Copy push token", enabled = true))
                // The user id is captured when the list is built. If getMe returns null, holdValue
                // is null and the copy action later produces the text "null".
                add(SettingsItem(type = OptionType.copyUserId, title = "Copy User id", enabled = true, holdValue = mainViewModel.getMe()?.id))
                add(SettingsItem(type = OptionType.resetCache, title = "Reset cache", enabled = true))
                add(SettingsItem(type = OptionType.trigger403, title = "Trigger error 403", enabled = true))
                add(SettingsItem(type = OptionType.killAccessToken, title = "Simulate expired access token", enabled = true))
                add(SettingsItem(type = OptionType.triggerNonFatal, title = "Trigger non fatal error", enabled = true))
                add(SettingsItem(type = OptionType.triggerCrash, title = "Trigger a crash error", enabled = true))
                add(SettingsItem(type = OptionType.ratingTeen, title = "Trigger teen rating screen", enabled = true))
                add(SettingsItem(type = OptionType.ratingParent, title = "Trigger parent rating screen", enabled = true))
                add(SettingsItem(type = OptionType.topupTimer, title = "Trigger topup timer", enabled = true))
                add(SettingsItem(type = OptionType.referralParentStory, title = "Trigger referral parent story", enabled = true))
                add(SettingsItem(type = OptionType.spendingLimitStory, title = "Trigger spending limit story", enabled = true))
                add(SettingsItem(type = OptionType.socialStory, title = "Trigger spending social story", enabled = true))

                add(SettingsSection(title = "Storage"))
                // A missing hub value is treated as false, so the row starts unselected.
                val isDiscoverHubSelected = hubFlags.getHub("HUB") ?: false
                add(SettingsItem(type = OptionType.storageDiscoverHub, title = "Flag Has discovered Hub feature", selected = isDiscoverHubSelected))

                // Last 4 digits from cards
                val me = mainViewModel.getMe()
                // Only adults get one row per membership. For a non-adult or a null user, a single
                // row holding the user's own id is added instead.
                if (me?.isAdult == true)  {
                    add(SettingsSection(title = "Show card's last 4 digits"))
                    mainViewModel.memberships
                        .forEachIndexed { index, memberships ->
                            val optionType = when(index) {
                                0 -> OptionType.lastDigitChild1
                                1 -> OptionType.lastDigitChild2
                                2 -> OptionType.lastDigitChild3
                                3 -> OptionType.lastDigitChild4
                                4 -> OptionType.lastDigitChild5
                                else -> OptionType.lastDigitChild1
                            }
                            val member = memberships.member
                            // With a null member, the title shows "null" and holdValue is null, so
                            // clicking the row fetches nothing.
                            add(SettingsItem(type = optionType, title = "For newest ${member?.profile?.firstName}'s physical card", enabled = true, holdValue = member?.id))
                        }
                } else  {
                    add(SettingsSection(title = "Show card's last 4 digits"))
                    add(SettingsItem(type = OptionType.lastDigitChild1, title = "For newest physical card", enabled = true, holdValue = mainViewModel.getMe()?.id))
                }

                add(SettingsSection(title = "Ui mock"))
                add(SettingsItem(type = OptionType.showPasscodeCheckFlow, title = "Show Passcode Check", enabled = true))
                add(SettingsItem(type = OptionType.showOffboardingFlow, title = "Show Offboarding Flow", enabled = true))
                add(SettingsItem(type = OptionType.showCardShipped, title = "Show Card Shipped Flow", enabled = true))
                add(SettingsItem(type = OptionType.yearlyPlan, title = "Show Yearly plan Flow", enabled = true))

                add(SettingsSection(title = "Language"))
                // These selections are fixed: English always shows as selected, whatever language
                // is currently set.
                add(SettingsItem(type = OptionType.french, title = "French", selected = false))
                add(SettingsItem(type = OptionType.english, title = "English", selected = true))
            }

            // If the view is already gone when the coroutine reaches this line, the binding is
            // null and the adapter is not attached.
            binding?.listBlock1?.adapter = adapter
        }
    }

    /**
     * Each row's OptionType picks one action. Any type without a branch, such as section headers,
     * falls into the empty else branch and does nothing.
     */
    override fun onItemClick(item: SettingsItem) {
        when (item.tag) {
            OptionType.prod -> {
                // After the environment is stored, the host activity is finished rather than
                // restarted.
                developerViewModel.setEnvironment("prod")
                requireActivity().finish()
            }
            OptionType.dev -> {
                developerViewModel.setEnvironment("dev")
                requireActivity().finish()
            }
            OptionType.accessToken -> {
                // A null token is turned into the text "null" for both the clipboard and the
                // snackbar.
                val token = developerViewModel.getToken()
                copyToClipboard(requireContext(), key = "token", text = token ?: "null")
                Snackbar.make(requireView(), token ?: "null", Snackbar.LENGTH_SHORT)
                    .show()
            }
            OptionType.pushToken -> {
                val token = developerViewModel.getPushToken()
                copyToClipboard(requireContext(), key = "token", text = token ?: "null")
                Snackbar.make(requireView(), token ?: "null", Snackbar.LENGTH_SHORT)
                    .show()
            }
            OptionType.copyUserId -> {
                copyToClipboard(requireContext(), key = "userId", text = item.holdValue.toString())
                Snackbar.make(requireView(), item.holdValue.toString(), Snackbar.LENGTH_SHORT)
                    .show()
            }
            OptionType.resetCache -> {
                // All preferences are wiped before restartApp, so the app comes back up from the
                // splash screen with an empty store.
                preferences.clear()
                restartApp()
            }
            OptionType.trigger403 -> {
                // This launch uses the fragment's own coroutine scope. A response with null data
                // is treated as the error case and shown as a snackbar on the fragment's view.
                launch {
                    val response = developerViewModel.trigger403()
                    if (response.data == null) {
                        response.showErrorSnackbar(view)
                    }
                }
            }
            OptionType.triggerNonFatal -> {
                // The throwable is only logged through Timber and never thrown. The next branch,
                // by contrast, throws from inside the click handler.
                Timber.e(Throwable("Test non fatal error"))
            }
            OptionType.triggerCrash -> {
                throw RuntimeException("Test fatal error")
            }
            OptionType.allBannersForced -> {
                // The stored flag and the row's selected state are each negated on their own. They
                // stay in step because both were read from the same store when the list was built.
                // notifyDataSetChanged rebinds every row, and the account data is then refreshed
                // in the background.
                preferences.forceAllBanners = !preferences.forceAllBanners

                item.selected = !item.selected
                adapter.notifyDataSetChanged()
                mainViewModel.refreshInBackground(true)
            }
            OptionType.flagHideDevMenus -> {
                preferences.isFlagHideDevMenus = !preferences.isFlagHideDevMenus

                item.selected = !item.selected
                adapter.notifyDataSetChanged()
                mainViewModel.refreshInBackground(true)
            }
            OptionType.flagHidePlanPromo -> {
                preferences.flagHidePlanPromo = !preferences.flagHidePlanPromo

                item.selected = !item.selected
                adapter.notifyDataSetChanged()
                mainViewModel.refreshInBackground(true)
            }
            OptionType.flagForceAdult -> {
                preferences.isFlagForceAdult = !preferences.isFlagForceAdult

                item.selected = !item.selected
                adapter.notifyDataSetChanged()
                mainViewModel.refreshInBackground(true)
            }
            OptionType.killAccessToken -> {
                // The stored access token is replaced with a fixed string that no server issued.
                preferences.setToken("DUMMY_EXPIRED_TOKEN")
                Snackbar.make(requireView(), "AccessToken now expired!", Snackbar.LENGTH_SHORT)
                    .show()
            }
            OptionType.ratingTeen -> {
                // Both rating rows open the same activity and differ only in forcedParent: false
                // here, true for the parent row.
                startActivity(RatingActivity.RatingIntentFactory.createIntent(requireContext(), forcedParent = false))
            }
            OptionType.ratingParent -> {
                startActivity(RatingActivity.RatingIntentFactory.createIntent(requireContext(), forcedParent = true))
            }
            OptionType.ratingSettings -> {
                // The dialog is shown on the activity's fragment manager with an empty tag.
                RatingSettingsDialog().show(requireActivity().supportFragmentManager, "")
            }
            OptionType.topupTimer -> {
                // A fixed sample top-up is shown. Dismissing the dialog only writes a debug log
                // line.
                val topup = Topup(amount = "10€", paymentId = "test", paymentMethod = PaymentMethod.Card)
                TimerFragment.createDialog(topup) {
                    Timber.d("Dismissed TimerTopUpFragment")
                }.show(childFragmentManager, "Timer Top Up Fragment")
            }
            OptionType.referralParentStory -> {
                startActivity(Intent(requireContext(), ReferralParentStoryActivity::class.java))
            }
            OptionType.spendingLimitStory -> {
                startActivity(SpendingLimitStoryActivity.createIntent(requireContext()))
            }
            OptionType.socialStory -> {
                startActivity(SocialStoryActivity.createIntent(requireContext()))
            }
            OptionType.theming -> {
                ThemingFragment().show(childFragmentManager, "ThemingFragment")
            }
            // The row is flipped before the write starts, and the write stores the row's new
            // selection, so the stored flag and the row change together. A click that lands before
            // the write finishes reads the already flipped selection.
            OptionType.storageDiscoverHub -> {
                lifecycleScope.launch {
                    val newSelected = !item.selected
                    item.selected = newSelected
                    adapter.notifyDataSetChanged()
                    // The stored value is newSelected, not a re-read of item.selected.
                    hubFlags.setHub("HUB", newSelected)
                }
            }
            OptionType.french -> {
                developerViewModel.setLanguage("fr")
                restartApp()
            }
            OptionType.english -> {
                developerViewModel.setLanguage("en")
                restartApp()
            }
            OptionType.displayFakeActivityItems -> {
                // Unlike the other flag toggles, this one does not trigger an account refresh.
                preferences.devFlagFakeActivityItems = !preferences.devFlagFakeActivityItems

                item.selected = !item.selected
                adapter.notifyDataSetChanged()
            }
            OptionType.lastDigitChild1,
            OptionType.lastDigitChild2,
            OptionType.lastDigitChild3,
            OptionType.lastDigitChild4,
            OptionType.lastDigitChild5 -> {
                // If holdValue is null, or the fetch returns null data, lastFourDigits stays null
                // and the message reads "The last 4 digits are null".
                lifecycleScope.launch {
                    var lastFourDigits: String? = null
                    item.holdValue?.let {
                        lastFourDigits = developerViewModel.fetchLastFourDigits(it)?.data
                    }
                    val message = "The last 4 digits are $lastFourDigits"
                    Timber.d(message)
                    // The toast is skipped if the fragment has detached by the time the fetch
                    // returns, while the log line is still written.
                    context?.let {
                        Toast.makeText(it, message, Toast.LENGTH_LONG).show()
                    }
                }
            }
            OptionType.showPasscodeCheckFlow -> {
                val intent = Intent(requireContext(), PriteLorActivity::class.java)
                intent.putExtra("ARGS_PHONE_NUMBER", "+33600000000")
                // The activity is started through priteLorLauncher, so its result goes to
                // ActivityResultHandler instead of being dropped.
                priteLorLauncher.launch(intent)
            }
            OptionType.showOffboardingFlow -> {
                startActivity(OffboardingActivity.IntentFactory.createIntent(requireContext()))
            }
            OptionType.showCardShipped -> {
                startActivity(HomeFlowActivity.createIntent(requireContext(), flowId = FlowType.CHILD_CARD_SHIPPED))
            }
            OptionType.yearlyPlan -> {
                // The second argument to the launcher is null.
                startActivity(YearlyActivity.Launcher.createIntent(requireContext(), null))
            }
            else -> {}
        }
    }

    private fun restartApp() {
        // The splash activity is started before the current one finishes, so the app is relaunched
        // rather than simply closed.
        startActivity(SplashscreenActivity.createIntent(requireContext(), null))
        requireActivity().finish()
    }

    /**
     * No SwitchItem rows are ever added to the list, so this callback has nothing to handle.
     */
    override fun onSwitchToggled(item: SwitchItem) {}

    /**
     * Because this is a property initializer, registration happens during fragment construction.
     * That satisfies the rule that registerForActivityResult must be called before the fragment is
     * created.
     */
    private val priteLorLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler()
    )

    companion object {
    }
}
