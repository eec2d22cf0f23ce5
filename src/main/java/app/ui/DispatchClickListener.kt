package app.ui

import android.view.View
import app.analytics.AnalyticsEvent
import app.transactions3.TransactionsByCategoryFragment
import androidx.transition.TransitionManager
import eu.ralnovik.android.designsystem.KSegmentedControl
import eu.ralnovik.android.topup.parent.ParentTopupActivity

/**
 * One listener for two targets; kind selects the cast, so target must match kind or onClick
 * throws ClassCastException (the Obratro confirmation's close click that R8 merged here is
 * ObratroConfirmationClickListener).
 */
public class DispatchClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val control = target as KSegmentedControl
                // Selection state is cleared before the left highlight is drawn and LEFT stored;
                // no change check, so repeated clicks redo it.
                TransitionManager.beginDelayedTransition(control, null)
                control.leftHighlight.applyTo(control)
                control.selectedPosition = KSegmentedControl.SegmentSide.LEFT
            }
            1 -> {
                val fragment = target as TransactionsByCategoryFragment
                // The click is tracked before the top-up screen is launched for this child.
                fragment.analyticsTracker.track(
                    AnalyticsEvent.TopupClicked(AnalyticsEvent.TopupClicked.Source.TOPUP_HISTORY_EMPTY_STATE)
                )
                fragment.requestTopupResult.launch(
                    ParentTopupActivity.newIntent(fragment.requireContext(), fragment.childId)
                )
            }
        }
    }
}
