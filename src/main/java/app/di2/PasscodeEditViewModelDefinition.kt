package app.di2

import app.feedback.FeedbackEventBus
import app.passcode2.PasscodeRepositoryHolder
import eu.ralnovik.android.priteLor.edit.PasscodeEditViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object PasscodeEditViewModelDefinition: Function2<Scope, ParametersHolder, PasscodeEditViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PasscodeEditViewModel = run{
        // Parameter zero is the message and parameter one the title; both must be Strings, and
        // swapping them swaps the displayed texts.
        val (failedAttemptsMessage: String) = p2
        val failedAttemptsTitle = p2.elementAt<String>(1, String::class) as String
        // NavigationEvents is resolved from p1, so a NavigationEvents definition must be
        // registered too.
        PasscodeEditViewModel(p1.get<PasscodeRepositoryHolder>() as PasscodeRepositoryHolder,
            p1.get<FeedbackEventBus>() as FeedbackEventBus,
            p1.get<NavigationEvents>() as NavigationEvents,
            failedAttemptsMessage,
            failedAttemptsTitle)
    }
}
