package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.lorvinia.root.LinkRootViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds LinkRootViewModel. The token is the String at index 0 of params. A missing value or a
 * non-String there fails at the cast or inside params.a.
 */
val LinkRootViewModelDefinition: Function2<d_2, a_2, LinkRootViewModel> = { viewModeldefinitionScope: d_2, params: a_2 ->
    LinkRootViewModel(
        meRepository = viewModeldefinitionScope.get<MeRepository2>() as MeRepository2,
        token = params.elementAt<String>(0, String::class) as String
    )
}
