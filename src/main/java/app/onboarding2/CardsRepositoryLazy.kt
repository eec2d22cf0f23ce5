/*
 * Resolves a WeakPinCodeLocalDataSource from the Koin scope of the given Android component each
 * time it is invoked.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.onboarding2

import android.content.ComponentCallbacks
import eu.ralnovik.android.data.repositories.cards.WeakPinCodeLocalDataSource
import org.koin.android.ext.android.getKoinScope

private class CardsRepositoryLazy(
    private val component: ComponentCallbacks,
): Function0<WeakPinCodeLocalDataSource>{

    /**
     * The lookup passes no qualifier and no parameters, and nothing is cached here, so the scope
     * is asked again on every call.
     */
    override fun invoke(): WeakPinCodeLocalDataSource {
        return this.component.getKoinScope()
            .get<WeakPinCodeLocalDataSource>(WeakPinCodeLocalDataSource::class, null, null)
    }


}
