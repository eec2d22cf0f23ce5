package eu.ralnovik.android.homeParent

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.binding.MainBinding
import app.childselect.PagerSyncLambda
import app.dialogs.BaseActivity
import app.fragment.openDeepLink
import com.google.android.material.bottomnavigation.BottomNavigationView
import eu.ralnovik.android.R
import eu.ralnovik.android.home.HomeFlowController
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The home of a parent account (the family). Opened by the launcher after the passcode, or with a
 * deep link to hand on to the family screens. The family, referral, settings and activity screens
 * are the pages of a pager, chosen with the bottom navigation.
 */
class MainParentActivity : BaseActivity() {

    /** The bottom navigation's tabs, in the order of the pager's pages. */
    enum class Tab(@IdRes val itemId: Int) {
        FAMILY(R.id.familly),
        REFERRAL(R.id.referral),
        SETTINGS(R.id.settings),
        ACTIVITY(R.id.activity),
    }

    lateinit var binding: MainBinding

    /** The Activity badge and the tabs' announcement dots (see StateHandler). */
    val viewModel: HomeParentViewModel by viewModel()

    /** What the pages ask of the pager: a tab to show, a screen to open. */
    val flowState: Lazy<HomeFlowController> = inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_main_parent, null) as ConstraintLayout
        binding = MainBinding(root, ViewCompat.requireViewById<BottomNavigationView>(root, R.id.bottomNavigation), ViewCompat.requireViewById<ViewPager2>(root, R.id.viewPager))
        setContentView(root)

        // Pages change only through the bottom navigation, never by swiping.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = MainParentPagerAdapter(this)
        // Page indices follow the tabs: family 0, referral 1, settings 2, activity 3.
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            val index = Tab.entries.indexOfFirst { it.itemId == item.itemId }
            if (index >= 0) {
                // Opening a tab marks its announcement cards as seen.
                viewModel.selectTab(index)
                binding.viewPager.setCurrentItem(index, false)
            }
            true
        }
        viewModel.stateLiveData.observe(this, StateObserver(StateHandler(this)))
        // A tab asked for by a page (the flow controller's selectTab) moves the pager; the
        // family page's referral banner opens the referral tab.
        lifecycleScope.launch { PagerSyncLambda(this@MainParentActivity, binding).run() }
        lifecycleScope.launch {
            flowState.value.destinations.collect { if (it == HomeFlowController.Destination.PARENT_REFERRAL) selectTab(Tab.REFERRAL) }
        }
        if (savedInstanceState == null) handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        (intent.getSerializableExtra(EXTRA_TAB) as? Tab)?.let { selectTab(it) }
        intent.data?.let { handleDeepLink(it) }
    }

    fun selectTab(tab: Tab) {
        binding.bottomNavigation.selectedItemId = tab.itemId
    }

    /** A link naming a tab (its last path segment, as in /referral) opens that tab; the DeepLinkNavigator opens the others. */
    fun handleDeepLink(uri: Uri) {
        Tab.entries.firstOrNull { it.name.equals(uri.lastPathSegment, ignoreCase = true) }?.let { selectTab(it) } ?: openDeepLink(uri)
    }

    /** Opens a web page outside the app. */
    fun openUri(uri: Uri) {
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    /**
     * Shows or clears the announcement dot of a tab: the item takes [highlightIcon] when
     * highlighted, and a badge at [point] where that icon has no dot of its own.
     */
    fun setTabHighlight(@IdRes itemId: Int, isHighlight: Boolean, @DrawableRes icon: Int, @DrawableRes highlightIcon: Int, point: Point) {
        val item = binding.bottomNavigation.menu.findItem(itemId) ?: return
        item.setIcon(if (isHighlight) highlightIcon else icon)
        val badge = binding.bottomNavigation.getOrCreateBadge(itemId)
        badge.horizontalOffset = point.x
        badge.verticalOffset = point.y
        badge.isVisible = isHighlight && highlightIcon == icon
    }

    companion object IntentFactory {
        private const val EXTRA_TAB = "tab"

        fun createIntent(context: Context, uri: Uri?): Intent =
            Intent(context, MainParentActivity::class.java).apply { data = uri }

        fun createIntent(context: Context, tab: Tab): Intent =
            Intent(context, MainParentActivity::class.java).putExtra(EXTRA_TAB, tab)
    }
}
