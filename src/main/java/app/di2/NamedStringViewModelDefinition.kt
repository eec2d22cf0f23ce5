package app.di2

import app.childselect.ChildSelectViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * ChildSelectViewModel definition
 */
val NamedStringViewModelDefinition: Scope.(ParametersHolder) -> ChildSelectViewModel = { params ->
    val accountId = params.elementAt<String>(0, String::class)

    ChildSelectViewModel(
        get<MeRepository2>(),
        accountId,
    )
}
