/*
 * Timer-dialog callback that launches the fragment view model's reloadAmount in its
 * viewModelScope.
 */
package eu.ralnovik.android.topup.teen

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ReloadAmountAction(private val fragment: ChildTopupAmountFragment) : () -> Unit {
    override fun invoke() {
        fragment.baseViewModel.viewModelScope.launch {
            fragment.baseViewModel.reloadAmount()
        }
    }
}
