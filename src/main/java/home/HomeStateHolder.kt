package home

import androidx.lifecycle.lifecycleScope
import app.di2.StateHolderBase
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.launch

/**
 * Passes each state of the wealth tab's app bar on to the home's flow controller.
 */
class HomeStateHolder(val home: HomeFragment) : StateHolderBase() {
    override fun onStateChanged(appBarLayout: AppBarLayout, state: ExpandState) {
        home.lifecycleScope.launch { expandedStateCoroutine(home, state) }
    }
}
