package eu.ralnovik.android.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat.requireViewById
import androidx.lifecycle.lifecycleScope
import app.binding.AvatarPagerBinding
import app.binding.CardTabsBinding
import app.home.BannerSlideCollector
import app.home.HelpDialogClickListener
import app.home.NotificationCenterClickHandler
import app.home.ReferralInfoVisibilityCollector
import app.home.ScrollToTabCoroutine
import app.ui.text3.setOnSafeClickListener
import kotlinx.coroutines.launch
import androidx.viewpager2.widget.ViewPager2
import app.dialogs.BaseActivity
import app.fragment.openDeepLink
import com.google.android.material.tabs.TabLayout
import home.pager.HomePagerAdapter
import eu.ralnovik.android.R
import eu.ralnovik.android.googlepay.GooglePayActivationSuccessActivity
import eu.ralnovik.android.data.models.feature.AppTabTeen
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.profile.ProfileActivity
import org.koin.android.ext.android.get

/**
 * The home of a teen or adult account. Opened by the launcher after the passcode, or with a
 * deep link to hand on to the home screens. The home, cards, wealth and hub screens are the pages
 * of a pager (home.pager.HomePagerAdapter), chosen with
 * the tabs in the card below it. Above the pager: the avatar (the profile), the referral info icon
 * (shown on the referral page) and the notification centre's icon.
 */
class MainActivity : BaseActivity() {

    lateinit var binding: AvatarPagerBinding
    lateinit var pager: ViewPager2
    lateinit var tabLayout: TabLayout

    /** Whether the tabs' section is slid in (banners shown). */
    var isBannerVisible = true

    private val tabTitles = mapOf(
        AppTabTeen.HOME to R.string.home_tab_home,
        AppTabTeen.CARDS to R.string.home_tab_cards,
        AppTabTeen.WEALTH to R.string.home_tab_wealth,
        AppTabTeen.HUB to R.string.home_tab_hub,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_main, null) as ConstraintLayout
        binding = AvatarPagerBinding(root, requireViewById(root, R.id.avatar), CardTabsBinding(requireViewById(root, R.id.toolbarSection), requireViewById(root, R.id.tabLayout)),
            requireViewById(root, R.id.leftIcon), requireViewById(root, R.id.rightIcon), requireViewById(root, R.id.titleText), requireViewById(root, R.id.pager))
        setContentView(root)
        pager = binding.pager
        tabLayout = binding.toolbarSection.tabLayout

        // Pages change only through the tabs, never by swiping.
        pager.isUserInputEnabled = false
        pager.adapter = HomePagerAdapter(this)
        AppTabTeen.entries.sortedBy { it.index }.forEach { tabLayout.addTab(tabLayout.newTab().setText(tabTitles.getValue(it))) }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                pager.setCurrentItem(tab.position, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Other screens ask for a tab through the flow controller (HomeFlowController.selectTab).
        lifecycleScope.launch { ScrollToTabCoroutine(this@MainActivity)() }
        // The savings tab's referral page asks for the vault tab (page 2); the pages' scrolling slides the tabs' card.
        lifecycleScope.launch { ShowVaultTabLambda(this@MainActivity, binding)(this) }
        lifecycleScope.launch { BannerSlideCollector(this@MainActivity, binding)(this) }
        lifecycleScope.launch { ReferralInfoVisibilityCollector(this@MainActivity, binding)(this) }
        binding.leftIcon.setOnSafeClickListener(HelpDialogClickListener(this))
        binding.rightIcon.setOnSafeClickListener(NotificationCenterClickHandler(this))
        binding.avatar.setOnSafeClickListener { startActivity(Intent(this, ProfileActivity::class.java)) }
        lifecycleScope.launch { get<MeRepository2>().meEvents.collect { binding.avatar.setAvatar(it?.profile) } }
        // A page asking the home to reload (resumes, the card pager's page changes) refreshes the user.
        lifecycleScope.launch { flowController(this@MainActivity).refreshes.collect { get<MeRepository2>().refreshMe(it) } }
        if (savedInstanceState == null) intent.data?.let { handleDeepLink(it) }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        intent.data?.let { handleDeepLink(it) }
    }

    /** Google Pay's answer to the card push (GooglePayManager.pushCard, request code 100): an added card opens the success screen. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == RESULT_OK) startActivity(Intent(this, GooglePayActivationSuccessActivity::class.java))
    }

    fun selectTab(tab: AppTabTeen) {
        tabLayout.getTabAt(tab.index)?.select()
    }

    /** A link naming a tab (its last path segment, as in /cards) opens that tab; the DeepLinkNavigator opens the others. */
    fun handleDeepLink(uri: Uri) {
        AppTabTeen.entries.firstOrNull { it.name.equals(uri.lastPathSegment, ignoreCase = true) }?.let { selectTab(it) } ?: openDeepLink(uri)
    }

    companion object IntentFactory {
        fun createIntent(context: Context, uri: Uri?): Intent =
            Intent(context, MainActivity::class.java).apply { data = uri }

        fun newIntent(context: Context, uri: Uri?): Intent = createIntent(context, uri)

        /** The home's shared state (tab, banners, savings page) the activity's screens talk through. */
        fun flowController(activity: MainActivity): HomeFlowController = activity.get()
    }
}
