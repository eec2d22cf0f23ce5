/*
 * Makes an EditPhoneNumberViewModel from two caller Strings followed by three scope bindings: the
 * me repository, the navigation events and the feedback bus.
 */
package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.userinfos.child.editphone.EditPhoneNumberViewModel
import app.feedback.FeedbackEventBus
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class EditPhoneViewModelDefinition : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // The caller must pass at least two parameters, both Strings. Index 0 feeds the first
        // String argument and index 1 the second, and passing fewer values fails creation.
        return EditPhoneNumberViewModel(
            parameters.elementAt(0, String::class) as String,
            parameters.elementAt(1, String::class) as String,
            scope.get<MeRepository2>(),
            scope.get<NavigationEvents>(),
            scope.get<FeedbackEventBus>()
        )
    }

    companion object {
        val instance = EditPhoneViewModelDefinition()
    }
}
