package app.di2

import app.flow3.DeepLinkHandler
import eu.ralnovik.android.data.local.DeepLinkDataStore
import org.koin.core.scope.Scope as d_2
import org.koin.core.parameter.ParametersHolder as a_2

object DeepLinkHandlerDefinition: Function2<d_2, a_2, DeepLinkHandler> {
    override fun invoke(p1: d_2, p2: a_2): DeepLinkHandler {
        // Requires a DeepLinkDataStore registration; resolution fails when none is registered.
        return DeepLinkHandler(p1.get<DeepLinkDataStore>() as DeepLinkDataStore)
    }
}
