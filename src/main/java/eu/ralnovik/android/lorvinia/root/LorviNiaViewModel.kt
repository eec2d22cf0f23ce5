/*
 * Chooses where the link flow starts once the current user has been refreshed. Users who can
 * manage the family go to the parent screen with the child id as its argument. Everyone else goes
 * to the teen intro with an empty bundle. Until then the state is null.
 */
package eu.ralnovik.android.lorvinia.root

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.launch
import app.di2.StateViewModel

class LorviNiaViewModel(
    meRepository: MeRepository2,
    val childId: String?
) : StateViewModel<LorviNiaViewModel.State?>() {

    data class State(@IdRes val startDestination: Int, val bundle: Bundle)

    init {
        viewModelScope.launch {
            meRepository.refreshMe()?.let { me ->
                bundleOf().let { bundle ->
                    val startDestination = if (meRepository.canManageFamily()) {
                        // The key text matches the activity's extra key, and childId may be null
                        // here.
                        bundle.putString("ARGS_CHILD_ID", childId)
                        R.id.destination_fragment_kard_link_parent
                    } else {
                        R.id.destination_fragment_kard_link_teen_intro
                    }
                    // If refreshMe returns null the state stays null, so no start destination is
                    // ever chosen.
                    updateState { State(startDestination, bundle) }
                }
            }
        }
    }

    override fun createInitialState(): State? = null
}
