package app.di2

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One step of a flow as it is handed to a screen: the step, the value the screen starts with, and
 * the arguments the screen needs.
 */
@Parcelize
data class Flow(
    val id: FlowType,
    var value: String? = null,
    val extraValue: String? = null,
    var isModification: Boolean = false,
    val isReorderCard: Boolean = false,
    val args: Bundle = Bundle(),
) : Parcelable
