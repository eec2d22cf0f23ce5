/*
 * Gives VelleVanFragment a DesignChangeVelleVan view model that Koin builds with the child id from
 * this fragment's arguments.
 */
package eu.ralnovik.android.card.reorder.physical

import app.vellevan.VelleVanFragment
import app.vellevan.VelleVanViewModel
import app.vellevan.DesignChangeVelleVan
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VelleVanPhysicalReasonDesignFragment : VelleVanFragment() {

    private val viewModel: DesignChangeVelleVan by viewModel {
        // A missing child id is passed as an empty string.
        parametersOf(arguments?.getString("EXTRA_CHILD_ID").orEmpty())
    }

    override val reorderViewModel: VelleVanViewModel
        get() = viewModel
}
