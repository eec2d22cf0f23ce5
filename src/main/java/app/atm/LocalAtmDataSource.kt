/*
 * Holds the latest stored ATM list, null until a list is stored.
 */
package app.atm

import eu.ralnovik.android.data.models.Atm
import kotlinx.coroutines.flow.MutableStateFlow

class LocalAtmDataSource {

    val atmState = MutableStateFlow<List<Atm?>?>(null)
}
