/*
 * Routes one-shot events to the screen that owns them, choosing the screen by the integer given at
 * construction. Type 0 treats the target as the parent selection sheet and turns a parent choice
 * into a fragment result followed by dismissal. Any other type treats the target as the rating
 * activity, where every rating effect ends the activity, together with a feedback, store or web
 * step.
 */
package parentselection

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import core.Router
import app.di2.StateViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.rating.RatingActivity
import eu.ralnovik.android.rating.RatingViewModel

/**
 * The type decides how both the target and each emitted value are cast, so a mismatched pair fails
 * with a ClassCastException on the first change.
 */
class SelectionObserver constructor(
    private val target: Any,
    private val type: Int
) : Observer<Any> {
    override fun onChanged(o: Any) {
        when (type) {
            0 -> {
                val fragment = target as SyneTorParentFragment
                val effect = o as StateViewModel.UiEvent
                // Events that are not ViewAction are ignored in this branch.
                if (effect is SyneTorViewModel.ViewAction) {
                    when (effect) {
                        is SyneTorViewModel.ViewAction.Parent -> {
                            fragment.setFragmentResult(SyneTorParentFragment.REQUEST_KEY_PARENT, bundleOf(SyneTorParentFragment.BUNDLE_ARG_PARENT_ID to effect.id))
                            fragment.dismiss()
                        }
                    }
                }
            }
            else -> {
                val activity = target as RatingActivity
                val effect = o as RatingViewModel.RatingEffect
                when (effect) {
                    RatingViewModel.RatingEffect.Feedback -> {
                        activity.finish()
                        // The feedback is shown through customerServiceFacade after finish is called,
                        // so it is asked for while the activity is already finishing.
                        activity.customerServiceFacade.showFeedback()
                    }
                    RatingViewModel.RatingEffect.StoreRating -> {
                        // For the store and web routes the outside screen is opened first, and the
                        // activity finishes afterwards.
                        Router.openAppStore(activity, Router.App.KARD)
                        activity.finish()
                    }
                    RatingViewModel.RatingEffect.TrustpilotRating -> {
                        Router.openUrl(activity, activity.getString(R.string.url_kard_trustpilot))
                        activity.finish()
                    }
                }
            }
        }
    }
}
