package app.onboarding2

import android.content.ComponentCallbacks
import eu.ralnovik.android.data.repositories.cards.WeakPinCodeLocalDataSource
import gz.a_2

private class CardsRepositoryLazy(
    private val component: ComponentCallbacks,
): Function0<WeakPinCodeLocalDataSource>{

    /**
     * Each call resolves WeakPinCodeLocalDataSource anew from the component's scope, with no
     * qualifier or parameters.
     */
    override fun invoke(): WeakPinCodeLocalDataSource {
        return a_2.a(this.component)
            .a<WeakPinCodeLocalDataSource>(null,
                WeakPinCodeLocalDataSource::class, null)
    }


}
