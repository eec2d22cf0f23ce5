/*
 * Loads ATMs near a location, turns them into list entities with a fee type, icon, map marker and
 * distance, and publishes them as view state steps. loadAtms launches a coroutine that collects
 * the repository flow until the first result that is not an empty list, fills the shared atms list
 * and sets loaded so a later retry call can skip the work. setSelected and setMarkerSelected then
 * mutate selection flags on that same list, and a marker tap also emits the ATM's position on
 * bottomSheet. Taps on an ATM's navigation or fee info action come back through handleAtmEvent,
 * which emits one-off effects for navigation or a fee dialog.
 */
package eu.ralnovik.android.atm

import app.analytics.AnalyticsTracker
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.me.MeRepository2
import app.feedback.DialogContent
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.map.AtmMarker
import app.atm.AtmRepository
import app.ui.text.UiText.ResourceText
import app.di2.StateViewModel
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.roundToLong
import kotlin.math.sin

/**
 * All the business logic to handle ATM loading
 */
class AtmMapViewModel(
    private val atmRepository: AtmRepository,
    private val meRepository: MeRepository2,
    private val analyticsManager: AnalyticsTracker,
) : StateViewModel<AtmMapViewModel.State>() {

    /**
     * Returned as-is by createInitialState; its default step is Loading(false), and the init block
     * below switches it to Loading(true).
     */
    private val state = State()
    /**
     * Rebuilt in place on each non-empty load and later read by the selection methods, so an ATM's
     * position here is the index sent on bottomSheet.
     */
    val atms = arrayListOf<AtmEntity>()
    private var loaded = false
    /**
     * The first value is used as latitude and the second as longitude in the distance formula;
     * until it is set, distances are measured from (0, 0).
     */
    var location: Pair<Double, Double> = (0.0 to 0.0)

    /** The position in the list of the ATM whose marker was tapped, for the pager to show its card. */
    val bottomSheet = MutableSharedFlow<Int>(extraBufferCapacity = 1)

    /**
     * Starts in a loading step so the screen shows progress before loadAtms is called.
     */
    init {
        updateState { it.copy(AtmStep.Loading(true)) }
    }

    /**
     * Initialize the first [State] for the MVVM pattern.
     *
     * @return [State] as the default state.
     */
    override fun createInitialState(): State = state

    /**
     * Load atms based on the current location.
     *
     * @param longitude location longitude.
     * @param latitude location latitude.
     * @param retry whether to skip loading when the ATMs were already loaded.
     */
    fun loadAtms(latitude: Double, longitude: Double, retry: Boolean) {
        // Only a retry call after a completed load is skipped; a call with retry false always
        // reloads.
        if (retry && loaded) return
        viewModelScope.launch {
            // The repository takes Float coordinates, so precision beyond Float is lost here.
            atmRepository.getAtmsFlow(latitude.toFloat(), longitude.toFloat())
                .collect {
                    // A null data result skips the mapping but still reaches the end of the
                    // lambda, so it marks the ATMs as loaded and stops collection.
                    it.data?.let { data ->
                        if (data.isEmpty()) {
                            // Users who can manage a family get the parent variant of the
                            // empty-result subtitle.
                            val subtitle = if (meRepository.canManageFamily()) {
                                R.string.atm_map_no_result_subtitle_parent
                            } else {
                                R.string.atm_map_no_result_subtitle
                            }
                            updateState { it.copy(AtmStep.Empty(subtitle)) }
                            // An empty result neither marks the ATMs as loaded nor stops the collection
                            return@collect
                        } else {
                            data.let { atmList ->
                                atms.clear()
                                atms.addAll(atmList.map {
                                    // For example, a fee of 1.5 gives FEES, 0.0 gives NO_FEES, and
                                    // missing fees or a negative value fall through to UNKNOWN.
                                    val type = when {
                                        it.fees != null && it.fees.value > 0.0 -> AtmAdapter.AtmViewType.FEES
                                        it.fees?.value == 0.0 -> AtmAdapter.AtmViewType.NO_FEES
                                        else -> AtmAdapter.AtmViewType.UNKNOWN
                                    }
                                    // Only the address parts present are joined, so a missing
                                    // part leaves neither the text "null" nor a stray separator.
                                    val address = listOfNotNull(it.address?.address, listOfNotNull(it.address?.zipcode, it.address?.city).joinToString(" ").ifEmpty { null }).joinToString(", ")
                                    val icon = when (type) {
                                        AtmAdapter.AtmViewType.FEES -> R.drawable.logo_atm_fees
                                        AtmAdapter.AtmViewType.NO_FEES -> R.drawable.logo_atm_no_fees
                                        AtmAdapter.AtmViewType.UNKNOWN -> R.drawable.logo_atm_unknown
                                    }
                                    // A marker needs both coordinates; without one the ATM is
                                    // still listed but cannot be shown on the map or navigated to.
                                    val marker = if (it.coordinates?.latitude != null && it.coordinates.longitude != null) {
                                        AtmMarker(
                                            it.address?.name ?: "",
                                            it.coordinates.latitude.toDouble(),
                                            it.coordinates.longitude.toDouble(),
                                            icon
                                        )
                                    } else null
                                    // Spherical law of cosines on a sphere of radius 6371000 m.
                                    // For two points on the equator one degree of longitude apart,
                                    // acos(cos(π/180)) ≈ 0.017453 rad, times 6371000 ≈ 111195 m. A
                                    // missing coordinate counts as 0.0, and a missing coordinates
                                    // object gives 0.
                                    val distance = if (it.coordinates != null) {
                                        val from = ((location.first * PI) / 180)
                                        val to = ((location.second * PI) / 180)
                                        val latFrom = ((it.coordinates.latitude?.toDouble() ?: 0.0) * PI / 180)
                                        val lonFrom = ((it.coordinates.longitude?.toDouble() ?: 0.0) * PI / 180)//convert degrees to radians
                                        val earthRadius = 6371000L //radius of earth in metres
                                        ((acos(sin(from) * sin(latFrom) + cos(from) * cos(latFrom) * cos(to - lonFrom))) * earthRadius).roundToLong()
                                    } else 0L
                                    AtmEntity(
                                        it.address?.name ?: "",
                                        type,
                                        it.fees?.value,
                                        it.owner?.name ?: "",
                                        address,
                                        distance,
                                        it.fees,
                                        marker,
                                        onItemClicked = this@AtmMapViewModel::handleAtmEvent
                                    )
                                })
                                // The state gets a copy of the list, so later clear or addAll
                                // calls do not change it, but the entities inside are shared and
                                // keep their selection flags.
                                updateState { it.copy(AtmStep.DisplayAtm(atms.toList())) }
                            }
                        }
                    }
                    // Runs after the first non-empty or null-data emission; cancel() then cancels
                    // the launched coroutine, ending the collection.
                    loaded = true
                    cancel()
                }
        }
    }

    /**
     * Marks the ATM with this id as the selected one and sends the markers again.
     */
    fun setSelected(id: String) {
        // Every entity is compared, so at most one stays selected; an unknown id clears the
        // selection on all of them.
        atms.forEach { it.isSelected = it.id == id }
        updateState(StepListMapper(this))
    }

    /**
     * A tapped marker selects its ATM and brings its card into view.
     */
    fun setMarkerSelected(id: String) {
        setSelected(id)
        // An id that is not in the list gives -1, and then nothing is emitted.
        val position = atms.indexOfFirst { it.id == id }
        // With no collector the position is dropped; extraBufferCapacity 1 lets tryEmit store one
        // position without suspending while a collector is busy.
        if (position >= 0) bottomSheet.tryEmit(position)
    }

    /**
     * Handle ATM events.
     *
     * @param view view that has been clicked.
     * @param atmEntity the selected ATM.
     */
    private fun handleAtmEvent(view: AtmAdapter.AtmItem.AtmItemAction, atmEntity: AtmAdapter.AtmItem) {
        // This handler is attached only to the AtmEntity objects built in loadAtms, so the cast
        // holds for them; another AtmItem would throw ClassCastException.
        atmEntity as AtmEntity
        val isParent = meRepository.canManageFamily()
        when (view) {
            AtmAdapter.AtmItem.AtmItemAction.NAVIGATION -> {
                // An ATM without a marker has no coordinates, so the navigation tap does nothing.
                atmEntity.marker?.let {
                    navigate(AtmEffect.MapsNavigation(it.lat, it.long, atmEntity.address))
                }
            }
            AtmAdapter.AtmItem.AtmItemAction.FEES_INFO -> {
                // Each fee type picks its own image, title and subtitle, with a parent subtitle
                // when the user can manage a family; only NO_FEES sets a label for the second
                // button.
                val feedbackModel = when (atmEntity.viewType) {
                    AtmAdapter.AtmViewType.FEES -> DialogContent.Standard.TwoButton(
                            R.drawable.illustration_error,
                            ResourceText(R.string.atm_map_info_fees_title),
                            ResourceText(if (isParent) R.string.atm_map_info_fees_subtitle_parent else R.string.atm_map_info_fees_subtitle),
                            null,
                            ResourceText(R.string.common_get_it),
                            { dismiss() },
                            null,
                            {
                                // The second-button action sends a Dismiss effect to the screen
                                // and then calls dismiss().
                                navigate(AtmEffect.Dismiss)
                                dismiss()
                            }
                    )
                    AtmAdapter.AtmViewType.NO_FEES -> {
                        DialogContent.Standard.TwoButton(
                            R.drawable.emoji_atm_no_fees,
                            ResourceText(R.string.atm_map_info_no_fees_title),
                            ResourceText(if (isParent) R.string.atm_map_info_no_fees_subtitle_parent else R.string.atm_map_info_no_fees_subtitle),
                            null,
                            ResourceText(R.string.common_get_it),
                            { dismiss() },
                            ResourceText(R.string.atm_map_info_no_fees_cta),
                            {
                                navigate(AtmEffect.Dismiss)
                                dismiss()
                            }
                        )
                    }
                    AtmAdapter.AtmViewType.UNKNOWN -> {
                        DialogContent.Standard.TwoButton(
                            R.drawable.emoji_atm_unknown,
                            ResourceText(R.string.atm_map_info_unknown_fees_title),
                            ResourceText(if (isParent) R.string.atm_map_info_unknown_fees_subtitle_parent else R.string.atm_map_info_unknown_fees_subtitle),
                            null,
                            ResourceText(R.string.common_get_it),
                            { dismiss() },
                            null,
                            {
                                navigate(AtmEffect.Dismiss)
                                dismiss()
                            }
                        )
                    }
                }
                // The dialog is not shown here; it is sent as a one-off effect for the screen to
                // display.
                navigate(AtmEffect.FeesInfo(feedbackModel))
            }
        }
    }

    /**
     * Keep the state of ATM feature.
     *
     * @param step [AtmStep].
     */
    data class State(
        val step: AtmStep = AtmStep.Loading()
    )

    /**
     * All the steps used for ATM feature.
     */
    sealed class AtmStep {
        /**
         * Shown when a load returns an empty list; holds the string resource picked in loadAtms.
         */
        data class Empty(@StringRes val subtitle: Int) : AtmStep()
        /**
         * Marker entries are nullable, matching AtmEntity markers that are null without
         * coordinates.
         */
        data class UpdateMaps(val atms: List<AtmMarker?>) : AtmStep()
        /**
         * Holds the snapshot of entities taken at the end of a non-empty load.
         */
        data class DisplayAtm(val atms: List<AtmEntity>) : AtmStep()
        /**
         * The default is false; the view model's own initial step is Loading(true).
         */
        data class Loading(val isLoading: Boolean = false) : AtmStep()
    }

    /**
     * All the possible ATM interactions.
     */
    sealed class AtmEffect : StateViewModel.UiEvent {
        /**
         * Carries the fee dialog built in handleAtmEvent.
         */
        data class FeesInfo(val feedbackModel: DialogContent.Standard) : AtmEffect()
        /**
         * Sent from the second-button action of any of the three fee dialogs.
         */
        object Dismiss : AtmEffect()
        /**
         * Coordinates come from the ATM's marker, with the joined address text.
         */
        data class MapsNavigation(val lat: Double, val long: Double, val address: String) : AtmEffect()
    }
}
