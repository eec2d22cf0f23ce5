package app.di2

import ui.acquisition.FeedbackViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

object ReminderViewModelDefinition : Function2<d_2, a_2, FeedbackViewModel>{

    override fun invoke(p1: d_2, p2: a_2): FeedbackViewModel {
        // Three scope-resolved arguments, matched positionally to the constructor.
        return FeedbackViewModel(
            p1.get(),
            p1.get(),
            p1.get()
        )
    }
}
