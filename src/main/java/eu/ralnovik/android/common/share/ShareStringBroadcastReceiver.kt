package eu.ralnovik.android.common.share

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.di2.Event
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.annotation.KoinInternalApi
import app.flow2.StateHolder

class ShareStringBroadcastReceiver : BroadcastReceiver(), KoinComponent {
    // Resolved from the component's own scope when it has one, otherwise from the root scope
    @OptIn(KoinInternalApi::class)
    private val store: StateHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        // The cast widens this to KoinComponent so the KoinScopeComponent check decides which
        // scope supplies the StateHolder.
        val component: KoinComponent = this
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get<StateHolder>(StateHolder::class, null, null)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Each broadcast stores a fresh Event, so observers see a new value even though the
        // payload is always Unit.
        store.state.value = Event(Unit)
    }
}
