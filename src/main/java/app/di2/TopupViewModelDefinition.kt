/*
 * Builds a CardValidationService from the Android context, the app config, an IO dispatcher and
 * the constants repository. It reads no caller parameters.
 */
package app.di2

import org.koin.android.ext.koin.androidContext
import app.config.AppConfig
import app.constants.ConstantsRepository2
import kotlinx.coroutines.Dispatchers
import eu.ralnovik.android.topup.CardValidationService
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class TopupViewModelDefinition : Lambda<Any?>(2), Function2<Scope, ParametersHolder, Any?> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        // androidContext only succeeds if a context was registered with Koin, otherwise creation
        // fails. The dispatcher is fixed to Dispatchers.IO instead of coming from the scope, so no
        // binding can replace it.
        return CardValidationService(
            context = scope.androidContext(),
            localConfig = scope.get<AppConfig>(),
            // The API client it builds first fetches the constants over the network.
            coroutineDispatcher = Dispatchers.IO,
            constantsRepository = scope.get<ConstantsRepository2>()
        )
    }

    companion object {
        val instance = TopupViewModelDefinition()
    }
}
