package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.userinfos.child.GarveBexViewModel
import app.feedback.FeedbackEventBus
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for GarveBexViewModel. Three dependencies come from the scope, and one String is
 * supplied by the caller.
 */
class ChildUserInfoViewModelDefinition : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        return GarveBexViewModel(
            scope.get<NavigationEvents>(),
            scope.get<FeedbackEventBus>(),
            scope.get<MeRepository2>(),
            parameters.elementAt(0, String::class) as String
        )
    }

    companion object {
        val instance = ChildUserInfoViewModelDefinition()
    }
}
