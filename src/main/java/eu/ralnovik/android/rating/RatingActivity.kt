/*
 * Shows a step-by-step rating prompt. The view model's state drives the icon, texts, colours and
 * visible buttons. Its one-shot effects open feedback, the app store or the Trustpilot page, then
 * close the screen. The top and bottom buttons pass true or false to StepUpdateCoroutine. The
 * first step comes from StepSelector after both observers are registered. Back is ignored, so the
 * screen closes itself only through the later button or an effect.
 */
package eu.ralnovik.android.rating

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.viewModelScope
import app.binding.BottomSheetBinding
import app.dialogs.BaseActivity
import app.di2.observeEvents
import app.extensions.setSafeOnClickListener
import app.preferences.PreferencesStore
import app.ui.text3.resolveAttrResourceId
import app.ui.text3.dpToPx
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import core.Router
import customerservice.CustomerServiceFacade
import android.transition.TransitionManager

class RatingActivity : BaseActivity() {
    val viewModel: RatingViewModel by inject()
    val customerServiceFacade: CustomerServiceFacade by inject()
    lateinit var binding: BottomSheetBinding
    private val applicationStorage: PreferencesStore by inject()
    private val meRepository: MeRepository2 by inject()

    companion object {
        const val NO_REQUEST = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val preferences = applicationStorage

        // The display-rating flag is cleared as soon as the screen is created, before any step is
        // shown.
        preferences.setFlagDisplayRating(false)

        val layoutInflater = this.layoutInflater
        val contentView = layoutInflater.inflate(R.layout.fragment_simple_information, null, false)
        binding = BottomSheetBinding.bind(contentView)
        setContentView(binding.root)

        // Each state re-renders the sheet from state.step: icon, title, message, and the top
        // button's label and click action.
        viewModel.stateLiveData.observe(this) { state ->
            binding.iconBackground.visibility = View.INVISIBLE
            binding.icon.setImageResource(state.step.iconRes)
            binding.title.setText(state.step.titleRes)

            binding.bodyTop.setText(
                if (state.step.includesFirstName) {
                    getString(
                        state.step.messageRes,
                        meRepository.getMe()?.profile?.firstName ?: ""
                    )
                } else {
                    getString(state.step.messageRes)
                }
            )
            binding.topBtn.text = getString(state.step.ctaRes)
            // The top button submits true to StepUpdateCoroutine; the bottom button below submits
            // false.
            binding.topBtn.setSafeOnClickListener {
                viewModel.viewModelScope.launch {
                    StepUpdateCoroutine(viewModel, true)(this)
                }
            }

            // ParentFiveStars is matched by type and ParentFeedbackStep by equality; both switch
            // to the tertiary gradient background and the primary text colour.
            if (state.step is RatingViewModel.RatingStep.ParentFiveStars || state.step == RatingViewModel.RatingStep.ParentFeedbackStep) {
                binding.rootLayout.setBackgroundResource(
                    resolveAttrResourceId(
                        R.attr.kColor_backgroundGradientTertiary,
                        this
                    )
                )

                val textColor = ContextCompat.getColor(
                    this,
                    resolveAttrResourceId(R.attr.kColor_textPrimary, this)
                )
                binding.title.setTextColor(textColor)
                binding.bodyTop.setTextColor(textColor)
                binding.laterBtn.setTextColor(textColor)
            }

            // The bottom button stays only for LoveStep and ParentLoveStep; on any other step it
            // is hidden with an animated transition and the top button gets a 32 dp bottom margin.
            if (state.step != RatingViewModel.RatingStep.LoveStep && state.step != RatingViewModel.RatingStep.ParentLoveStep) {
                TransitionManager.beginDelayedTransition(binding.root, null)
                binding.bottomBtn.visibility = View.GONE
                binding.topBtn.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomMargin = dpToPx(32)
                }
            } else {
                binding.bottomBtn.visibility = View.VISIBLE
            }
        }
        // The rating branch of parentselection.SelectionObserver, which stays out with SyneTorParentFragment.
        viewModel.eventLiveData.observeEvents(this) { effect ->
            when (effect as RatingViewModel.RatingEffect) {
                // Feedback finishes the screen before showing feedback, while the two rating
                // effects open their destination first and then finish.
                RatingViewModel.RatingEffect.Feedback -> {
                    finish()
                    customerServiceFacade.showFeedback()
                }
                RatingViewModel.RatingEffect.StoreRating -> {
                    Router.openAppStore(this, Router.App.KARD)
                    finish()
                }
                RatingViewModel.RatingEffect.TrustpilotRating -> {
                    Router.openUrl(this, getString(R.string.url_kard_trustpilot))
                    finish()
                }
            }
        }

        binding.bodyBottom.visibility = View.GONE

        binding.bottomBtn.text = getString(R.string.store_rating_love_kard_cta_dont_like)
        binding.bottomBtn.setSafeOnClickListener {
            viewModel.viewModelScope.launch {
                StepUpdateCoroutine(viewModel, false)(this)
            }
        }
        binding.laterBtn.setOnClickListener { finish() }

        // Parent mode is forced by the extra set in RatingIntentFactory; otherwise it needs a
        // current user for whom canManageFamily is true, and no user gives false.
        val forcedParent = intent.getBooleanExtra("EXTRA_DEV_FORCE_PARENT", false)

        viewModel.updateState(
            StepSelector(
                forcedParent ||
                        (meRepository
                            .getMe()?.let { me ->
                                meRepository.canManageFamily()
                            } ?: false)
            )
        )
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    object RatingIntentFactory {
        @JvmStatic
        fun createIntent(context: Context, forcedParent: Boolean): Intent =
            Intent(context, RatingActivity::class.java).apply {
                // The key must match the one read in onCreate.
                putExtra("EXTRA_DEV_FORCE_PARENT", forcedParent)
            }
    }
}
