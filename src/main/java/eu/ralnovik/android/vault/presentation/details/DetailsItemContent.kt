package eu.ralnovik.android.vault.presentation.details

import androidx.compose.foundation.lazy.LazyListScope

// Shows the loading skeleton of a loader element as a lazy list item.
internal fun LazyListScope.loaderItem(element: VaultDetailScreenUiModel.VaultDetailElement) {
    item {
        // The cast throws ClassCastException for any element that is not a Loader, so only
        // loader elements may be routed to this item.
        DetailsContent(element as VaultDetailScreenUiModel.VaultDetailElement.Loader)
    }
}
