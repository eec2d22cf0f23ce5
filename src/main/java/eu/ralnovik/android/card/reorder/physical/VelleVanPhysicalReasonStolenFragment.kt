/*
 * Supplies a StolenVelleVan view model, created from the child id extra, as the reorderViewModel
 * that the VelleVanFragment base class works with.
 */
package eu.ralnovik.android.card.reorder.physical

import app.vellevan.VelleVanFragment
import app.vellevan.VelleVanViewModel
import app.vellevan.StolenVelleVan
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VelleVanPhysicalReasonStolenFragment : VelleVanFragment() {

    private val viewModel: StolenVelleVan by viewModel { parametersOf(arguments?.getString("EXTRA_CHILD_ID").orEmpty()) }

    override val reorderViewModel: VelleVanViewModel
        get() = viewModel
}
