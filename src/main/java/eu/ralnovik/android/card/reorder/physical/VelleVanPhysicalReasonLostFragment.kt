/*
 * Gives VelleVanFragment a LostCardReason view model that Koin builds with both the child id and
 * the card id from the arguments.
 */
package eu.ralnovik.android.card.reorder.physical

import app.vellevan.VelleVanFragment
import app.vellevan.VelleVanViewModel
import app.vellevan.LostCardReason
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VelleVanPhysicalReasonLostFragment : VelleVanFragment() {

    private val viewModel: LostCardReason by viewModel {
        // Both values are Strings, so they bind by position: child id first, then card id. Missing
        // values become empty strings.
        parametersOf(
            arguments?.getString("EXTRA_CHILD_ID").orEmpty(),
            arguments?.getString("EXTRA_CARD_ID").orEmpty()
        )
    }

    override val reorderViewModel: VelleVanViewModel
        get() = viewModel
}
