/*
 * Builds a SavingsSheetViewModel from two values supplied by the caller and the VaultRepository2
 * resolved from the Koin scope.
 */
package app.di2

import app.feedback.FeedbackEventBus
import eu.ralnovik.android.data.models.RecurringSavings
import eu.ralnovik.android.data.repositories.vaults.VaultRepository2
import savings.SavingsSheetViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a SavingsSheetViewModel. The crypto currency name is at index 0 and the
 * RecurringSavings object is at index 1.
 */
object RecurringSavingsViewModelDefinition :
    Function2<Scope, ParametersHolder, SavingsSheetViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): SavingsSheetViewModel {
        // Index 0 is passed on as the vaultId string and index 1 as the recurring savings, which
        // is handed to the constructor typed as RecurringSavings?.
        return SavingsSheetViewModel(
            vaultId = params.elementAt<String>(0, String::class),
            recurringSavings = params.elementAt<RecurringSavings>(1, RecurringSavings::class) as RecurringSavings?,
            vaultRepository = scope.get<VaultRepository2>()
        )
    }
}
