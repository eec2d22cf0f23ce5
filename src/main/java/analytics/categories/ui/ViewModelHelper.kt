/*
 * Builds a view model through Koin's resolveViewModel after asserting that the owner's store is
 * not null; the file-level opt-in allows Koin's internal API used here.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package analytics.categories.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore

import kotlin.jvm.internal.Intrinsics
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import androidx.lifecycle.viewmodel.CreationExtras

// Fails if the owner's store is missing, then resolves the view model for the given store.
fun createViewModel(
    type: Class<*>,
    ownerStore: ViewModelStore?,
    storeDescription: String,
    viewModelStore: ViewModelStore,
    extras: CreationExtras,
    qualifier: Qualifier?,
    scope: Scope,
    parameters: (() -> ParametersHolder)?
): ViewModel {
    // Nothing checks that type really is a ViewModel subclass; the caller must guarantee it.
    @Suppress("UNCHECKED_CAST")
    val kClass = (type as Class<ViewModel>).kotlin
    // Throws NullPointerException with storeDescription in its message when ownerStore is null.
    Intrinsics.checkNotNullExpressionValue(ownerStore, storeDescription)
    // Passes null as the key, leaving the store key to Koin, and resolves into viewModelStore, not
    // ownerStore.
    return resolveViewModel(kClass, viewModelStore, null, extras, qualifier, scope, parameters)
}
