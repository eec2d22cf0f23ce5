/*
 * Binds a fixed merchant category into a three-argument callback, so callers can invoke it with
 * only the confirmation flag and cancel callback.
 */
package app.lormelia

import eu.ralnovik.android.data.repositories.blockMerchants.ValbeVan

class CallbackAdapter(private val callback: (ValbeVan, Boolean, () -> Unit) -> Unit, private val merchantCategory: ValbeVan) : (Boolean, () -> Unit) -> Unit{
    override fun invoke(showConfirmation: Boolean, onCancelCallback: () -> Unit) {
        callback(merchantCategory, showConfirmation, onCancelCallback)
    }
}
