/*
 * Holds Transaction nodes, which JSON stores under "typedTransactions" rather than the property
 * name.
 */
package eu.ralnovik.android.topup.timer.data.models

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import eu.ralnovik.android.data.models.Nodes

@Keep
@JsonClass(generateAdapter = true)
data class Me(
        @Json(name = "typedTransactions") val transactions: Nodes<Transaction>
)
