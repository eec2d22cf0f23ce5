/*
 * Builds the MainViewModel through createViewModel. It passes the activity's ViewModelStore in two
 * argument slots, the fixed key "viewModelStore", the default creation extras and the activity's
 * Koin scope, with null in the other two slots.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.home

import analytics.categories.ui.createViewModel
import androidx.activity.ComponentActivity
import org.koin.android.ext.android.getKoinScope

class ViewModelFactory(
    private val owner: ComponentActivity
): () -> MainViewModel {
    override fun invoke(): MainViewModel {
        val store = owner.viewModelStore
        val extras = owner.defaultViewModelCreationExtras

        return createViewModel(
            MainViewModel::class.java,
            store,
            "viewModelStore",
            store,
            extras,
            null,
            owner.getKoinScope(),
            null
        )
    }
}
