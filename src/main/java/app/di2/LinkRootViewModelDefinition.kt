package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.lorvinia.root.LorviNiaViewModel as LinkRootViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds LinkRootViewModel. The child id (a String, or null) is at index 0 of params. A missing
 * value fails inside params.elementAt.
 */
val LinkRootViewModelDefinition: Function2<d_2, a_2, LinkRootViewModel> = { viewModeldefinitionScope: d_2, params: a_2 ->
    LinkRootViewModel(
        meRepository = viewModeldefinitionScope.get<MeRepository2>() as MeRepository2,
        childId = params.elementAt<String?>(0, String::class)
    )
}
