package app.di2

import app.childselect.ChildSelectViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * ChildSelectViewModel definition
 */
val NamedStringViewModelDefinition: d_2.(a_2) -> ChildSelectViewModel = { params ->
    val accountId = params.elementAt<String>(0, String::class) as String

    ChildSelectViewModel(
        get<MeRepository2>() as MeRepository2,
        accountId,
    )
}
