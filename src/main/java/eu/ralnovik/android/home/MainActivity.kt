package eu.ralnovik.android.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import app.home.ScrollToTabCoroutine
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
import org.koin.android.ext.android.get

/**
 * The home of a teen or adult account. Opened by the launcher after the passcode, or with a
 * deep link to hand on to the home screens. The home, cards, wealth and hub screens are the pages
 * of a pager (home.pager.HomePagerAdapter), chosen with
 * the tabs above it.
 */
class MainActivity : BaseActivity() {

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
        setContentView(R.layout.activity_main)
        pager = ActivityCompat.requireViewById<ViewPager2>(this, R.id.pager)
        tabLayout = ActivityCompat.requireViewById<TabLayout>(this, R.id.tabLayout)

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
