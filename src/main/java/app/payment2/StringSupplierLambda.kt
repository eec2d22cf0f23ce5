/*
 * Wraps a fixed string as a factory that creates a new Compose mutable state holding it.
 */
package app.payment2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class StringSupplierLambda(private val text: String) : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf(text)
    }
}
