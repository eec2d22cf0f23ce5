package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.lorvinia.root.LorviNiaViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds LorviNiaViewModel. The child id (a String, or null) is at index 0 of params. A missing
 * value fails inside params.elementAt.
 */
val LinkRootViewModelDefinition: Function2<Scope, ParametersHolder, LorviNiaViewModel> = { viewModeldefinitionScope: Scope, params: ParametersHolder ->
    LorviNiaViewModel(
        meRepository = viewModeldefinitionScope.get<MeRepository2>(),
        childId = params.elementAt<String?>(0, String::class)
    )
}
