package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.userinfos.child.recap.GarveBexRecapViewModel
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for GarveBexRecapViewModel. The caller's String at index 0 goes first, followed by two
 * scope dependencies. A call without that parameter fails at creation.
 */
class ChildRecapViewModelDefinition : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return GarveBexRecapViewModel(
            parameters.elementAt(0, String::class) as String,
            scope.get<MeRepository2>(),
            scope.get<NavigationEvents>(),
        )
    }

    companion object {
        val instance = ChildRecapViewModelDefinition()
    }
}
