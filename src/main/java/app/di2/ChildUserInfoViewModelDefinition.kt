package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.userinfos.child.GarveBexViewModel
import app.feedback.FeedbackEventBus
import kotlin.jvm.internal.Lambda
import params.ParametersHolder
import scopes.KoinScope

/**
 * Factory for GarveBexViewModel. Three dependencies come from the scope, and one String is
 * supplied by the caller.
 */
class ChildUserInfoViewModelDefinition : Lambda<Any?>(2), Function2<KoinScope, ParametersHolder, Any?> {

    override fun invoke(scope: KoinScope, parameters: ParametersHolder): Any {
        return GarveBexViewModel(
            scope.get(qualifier = null, clazz = ContentLambda::class, parameters = null) as ContentLambda,
            scope.get(qualifier = null, clazz = FeedbackEventBus::class, parameters = null) as FeedbackEventBus,
            scope.get(qualifier = null, clazz = MeRepository2::class, parameters = null) as MeRepository2,
            parameters.elementAt(0, String::class) as String
        )
    }

    companion object {
        val instance = ChildUserInfoViewModelDefinition()
    }
}
