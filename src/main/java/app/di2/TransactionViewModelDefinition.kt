/*
 * Supplies Koin with a definition that creates a SocialStoryViewModel from one scope-resolved
 * dependency.
 */
package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.transaction.presentation.SocialStoryViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object TransactionViewModelDefinition: Function2<Scope, ParametersHolder, SocialStoryViewModel> {
    /**
     * The looked-up type is inferred from the constructor's parameter, so changing that
     * parameter's type changes what is resolved.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): SocialStoryViewModel = SocialStoryViewModel(scope.get())
}
