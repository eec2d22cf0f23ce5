package eu.ralnovik.android.card.reorder.virtual

import android.view.View
import androidx.navigation.findNavController

/** The system back of a reorder screen drawn in [view]: goes up in the reorder graph. */
class BackPressAction(private val view: View) : () -> Unit {
    override fun invoke() {
        view.findNavController().navigateUp()
    }
}
