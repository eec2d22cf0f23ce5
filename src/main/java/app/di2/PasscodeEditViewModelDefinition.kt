/*
 * Supplies Koin with a definition that builds a PasscodeEditViewModel from three scope-resolved
 * collaborators and two caller Strings. The NavigationEvents it needs is the type that
 * SecurePrefsDefinition creates.
 */
package app.di2

import app.feedback.FeedbackEventBus
import app.passcode2.PasscodeRepositoryHolder
import eu.ralnovik.android.priteLor.edit.PasscodeEditViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object PasscodeEditViewModelDefinition: Function2<Scope, ParametersHolder, PasscodeEditViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): PasscodeEditViewModel = run{
        val (failedAttemptsMessage: String) = params
        // Both parameters are required in order, message at index 0 and title at index 1. They
        // reach the constructor last, after the resolved dependencies.
        val failedAttemptsTitle = params.elementAt<String>(1, String::class)
        // NavigationEvents is resolved from the scope, so a NavigationEvents definition must be
        // registered too.
        PasscodeEditViewModel(scope.get<PasscodeRepositoryHolder>(),
            scope.get<FeedbackEventBus>(),
            scope.get<NavigationEvents>(),
            failedAttemptsMessage,
            failedAttemptsTitle)
    }
}
