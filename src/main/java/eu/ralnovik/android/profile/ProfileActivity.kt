/*
 * Hosts the profile panel and either sends an incoming deep-link URI to a settings destination or,
 * when there is none, reveals the panel with a circular animation from a launch point. onCreate
 * inflates the binding that finish() later animates, and both read the reveal coordinates from the
 * launching intent. Koin supplies the repository, the analytics tracker and the deep-link
 * resolver. A screen event is logged at the end of every onCreate, including recreation.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewAnimationUtils
import app.feedback.bindToActivity
import app.ui.text3.CircularRevealListener
import app.ui.text3.HideOnEndListener
import app.binding.CoordinatorPanelBinding
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.settings.SubscriptionActivity
import eu.ralnovik.android.settings.adultPrivacy.SettingsAdultPrivacyActivity
import app.dialogs.BaseActivity
import app.dialogs.LegacyBottomSheetFragment
import settings.recap.SettingsRecapFragment
import kotlin.math.max
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.flow3.DeepLinkHandler
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import eu.ralnovik.android.data.repositories.me.MeRepository2

class ProfileActivity : BaseActivity() {
    companion object {
        const val EXTRA_URI = "EXTRA_URI"
        private const val EXTRA_CIRCULAR_REVEAL_X = "EXTRA_CIRCULAR_REVEAL_X"
        private const val EXTRA_CIRCULAR_REVEAL_Y = "EXTRA_CIRCULAR_REVEAL_Y"
    }

    /**
     * Set in onCreate. finish() reads its root, so finish() must not run before onCreate has
     * assigned it.
     */
    lateinit var binding: CoordinatorPanelBinding

    private val meRepository: MeRepository2 by inject()

    /**
     * Resolved from this activity's Koin scope on first use rather than at construction;
     * deepLinkResolver below works the same way.
     */
    private val navigator: AnalyticsTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(AnalyticsTracker::class, null, null)
    }
    private val deepLinkResolver: DeepLinkHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get(DeepLinkHandler::class, null, null)
    }

    override fun finish() {
        // Collapse the screen back towards the point it was opened from
        val revealView: View = binding.root
        // Shrinks from a radius slightly larger than the panel down to zero around the launch
        // point, which defaults to (0, 0) when the extras are absent. For a 1080x1920 view the
        // start radius is 1920 * 1.1 = 2112.
        val animator = ViewAnimationUtils.createCircularReveal(
            revealView,
            intent.getIntExtra(EXTRA_CIRCULAR_REVEAL_X, 0),
            intent.getIntExtra(EXTRA_CIRCULAR_REVEAL_Y, 0),
            (max(revealView.width, revealView.height) * 1.1).toFloat(),
            0f
        )
        animator.duration = 300
        animator.addListener(
            HideOnEndListener(revealView)
        )
        // The fade transition has to follow finish() directly to take effect; the animator is
        // started only after both.
        super.finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        animator.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CoordinatorPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindToActivity(binding.coordinatorLayout)

        intent.getParcelableExtra<Uri>(EXTRA_URI)?.let {
            when (deepLinkResolver.fromUri(it)) {
                DeepLinkHandler.FlowStep.Destination.Family -> {
                    // True only when a family exists, its memberships list is non-null and at
                    // least one membership is PARENT. A null family or null list gives null, which
                    // the == true check turns into false.
                    val familyCode = meRepository.getFamily()?.let { family ->
                        family.memberships?.any { membership -> membership.type == Me.UserCategory.PARENT }
                    } == true
                    if (familyCode) {
                        val settingsRecapFragment = SettingsRecapFragment.newInstance(/* goToFamily: the recap takes no such argument */)
                        LegacyBottomSheetFragment(settingsRecapFragment).show(
                            supportFragmentManager,
                            SettingsRecapFragment::class.java.simpleName
                        )
                    }
                }

                DeepLinkHandler.FlowStep.Destination.Subscription -> {
                    val intent = SubscriptionActivity.SubscriptionLauncher.createIntent(this)
                    startActivity(intent)
                }

                DeepLinkHandler.FlowStep.Destination.AnotherPlan -> {
                    val settingsRecapFragment = SettingsRecapFragment.newInstance()
                    LegacyBottomSheetFragment(settingsRecapFragment).show(
                        supportFragmentManager,
                        settingsRecapFragment.fragmentTag
                    )
                }

                DeepLinkHandler.FlowStep.Destination.AdultPrivacy -> {
                    val me = meRepository.me
                    // A missing user counts as not confirmed, so the privacy screen opens only for
                    // a loaded user with confirmedAdult set.
                    val isConfirmed = me?.confirmedAdult == true
                    if (isConfirmed) {
                        startActivity(Intent(this, SettingsAdultPrivacyActivity::class.java))
                    }
                }

                else -> {}
            }
        } ?: run {
            // Reached only when there is no URI extra. Any deep-link branch, even one that opens
            // nothing, skips the reveal entirely.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            val x = intent.getIntExtra(EXTRA_CIRCULAR_REVEAL_X, 0)
            val y = intent.getIntExtra(EXTRA_CIRCULAR_REVEAL_Y, 0)

            val containsX = intent.hasExtra(EXTRA_CIRCULAR_REVEAL_X)
            val containsY = intent.hasExtra(EXTRA_CIRCULAR_REVEAL_Y)
            // On recreation the reveal is not replayed. A missing coordinate means there is no
            // launch point, so the panel is simply shown.
            if (savedInstanceState != null || !containsX || !containsY) {
                binding.root.visibility = View.VISIBLE
            } else {
                // Reveal the screen from the launch point once it has been laid out
                val revealView: View = binding.root
                val viewTreeObserver = revealView.viewTreeObserver
                // The reveal needs the view's laid-out size, so it waits for a global layout pass
                // instead of animating here.
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.addOnGlobalLayoutListener(
                        CircularRevealListener(revealView, x, y) {}
                    )
                }
            }
        }

        navigator.logEvent(AnalyticsEvent.Screen.Profile)
    }
}
