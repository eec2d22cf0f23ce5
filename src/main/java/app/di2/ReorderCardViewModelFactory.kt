/*
 * Builds a VelleVanVirtualReasonPickerViewModel whose first constructor argument is childId, taken
 * from the first injection parameter. It is followed by three scope dependencies, typed by the
 * next constructor positions.
 */
package app.di2

import eu.ralnovik.android.card.reorder.virtual.VelleVanVirtualReasonPickerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Factory for [VelleVanVirtualReasonPickerViewModel]. */
internal object ReorderCardViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        val (childId: String) = params
        return VelleVanVirtualReasonPickerViewModel(
            childId,
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
