@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.cardinfo

import android.content.ComponentCallbacks
import org.koin.core.parameter.ParametersHolder
import org.koin.android.ext.android.getKoinScope

internal class CardInfoViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val argumentsProvider: () -> ParametersHolder
) : () -> CardInfoViewModel {
    // Resolves the view model from the component's scope with the fragment's arguments as parameters
    override fun invoke(): CardInfoViewModel = callbacks.getKoinScope().get(CardInfoViewModel::class, null, argumentsProvider)
}
