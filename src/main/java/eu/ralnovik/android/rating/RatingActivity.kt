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
import app.extensions2.canManageFamily
import app.ui.text3.resolveAttrResourceId
import clicks.ActivityClickListener
import dimensions.DimensionUtils
import eu.ralnovik.android.R
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import parentselection.SelectionObserver
import customerservice.CustomerServiceFacade
import transitions.ViewHelper

/**
 * Bottom-sheet style screen asking the user whether they like the app, then routing to a follow-up
 * step chosen by the view model.
 */
class RatingActivity : BaseActivity() {
    val viewModel: RatingViewModel by inject()
    val secondaryViewModel: CustomerServiceFacade by inject()
    lateinit var binding: BottomSheetBinding

    companion object {
        const val NO_REQUEST = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val preferences = applicationStorage

        // Cleared as soon as the screen opens, so the rating flag does not trigger this screen
        // again.
        preferences.setFlagDisplayRating(false)

        val layoutInflater = this.layoutInflater
        val contentView = layoutInflater.inflate(R.layout.fragment_simple_information, null, false)
        binding = BottomSheetBinding.bind(contentView)
        // Only the scroll view becomes the content; the inflated parent is not attached (null
        // root).
        setContentView(binding.scroll)

        // Runs on every step change, so each branch must set every property it touches or older
        // values carry over.
        viewModel.stateLiveData.observe(this) { state ->
            binding.iconBackground.visibility = View.INVISIBLE
            binding.icon.setImageResource(state.step.iconRes)
            binding.title.setText(state.step.titleRes)

            binding.subtitleText.setText(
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
            // The top button always answers "love"; the bottom button carries the negative answer.
            binding.topBtn.setSafeOnClickListener {
                viewModel.viewModelScope.launch {
                    sendRatingLoveKard(viewModel, true)
                }
            }

            // The parent share and feedback steps swap to the gradient background and primary text
            // colour; other steps keep the layout defaults.
            if (state.step is RatingViewModel.RatingStep.ParentShareLoveStep || state.step == RatingViewModel.RatingStep.ParentFeedbackStep) {
                binding.contentLayout.setBackgroundResource(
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
                binding.subtitleText.setTextColor(textColor)
                binding.laterText.setTextColor(textColor)
            }

            // Only the two love steps offer a second answer; later steps hide the bottom button
            // and add a 32dp margin under the top one.
            if (state.step != RatingViewModel.RatingStep.LoveStep && state.step != RatingViewModel.RatingStep.ParentLoveStep) {
                ViewHelper.beginDelayedTransition(binding.scroll, null)
                binding.bottomBtn.visibility = View.GONE
                binding.topBtn.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    bottomMargin = DimensionUtils.dpToPx(32)
                }
            } else {
                binding.bottomBtn.visibility = View.VISIBLE
            }
        }
        viewModel.eventLiveData.observeEvents(
            this,
            SelectionObserver(this, 1)
        )

        binding.bodyBottom.visibility = View.GONE

        binding.bottomBtn.text = getString(R.string.store_rating_love_kard_cta_dont_like)
        binding.bottomBtn.setSafeOnClickListener {
            viewModel.viewModelScope.launch {
                sendRatingLoveKard(viewModel, false)
            }
        }
        binding.laterText.setOnClickListener(ActivityClickListener(this, 1))

        // Forces the parent flow regardless of the user's family permissions.
        val forcedParent = intent.getBooleanExtra("EXTRA_DEV_FORCE_PARENT", false)

        viewModel.updateState(
            StepSelector(
                canManageFamily = forcedParent ||
                        (meRepository
                            .getMe()?.let { me ->
                                canManageFamily(me)
                            } ?: false)
            )
        )
    }

    /**
     * Not calling super keeps the user on the screen until a choice or the "later" link closes it.
     */
    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }

    object RatingIntentFactory {
        @JvmStatic
        fun createIntent(context: Context, forcedParent: Boolean): Intent =
            Intent(context, RatingActivity::class.java).apply {
                putExtra("EXTRA_DEV_FORCE_PARENT", forcedParent)
            }
    }
}
