package app.ui.row

import android.view.View
import eu.ralnovik.android.rating.RatingActivity

class ViewClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {

    // kind 0 runs the row's click action, any other kind closes the rating screen
    override fun onClick(view: View) {
        // The cast must match the kind: kind 0 needs an ItemRowIconUiModel and any other kind a
        // RatingActivity, or a ClassCastException is thrown on click.
        when (kind) {
            0 -> (target as ItemRowIconUiModel).onClickAction.invoke()
            else -> RatingActivity.NO_REQUEST.also { (target as RatingActivity).finish() }
        }
    }
}
