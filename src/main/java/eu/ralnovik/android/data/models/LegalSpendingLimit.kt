/*
 * Holds four Money spending limits, weekly and monthly, for POS and ATM. It is parcelable and uses
 * a generated JSON adapter.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class LegalSpendingLimit(
    val monthlyPos: Money,
    val weeklyPos: Money,
    val weeklyAtm: Money,
    val monthlyAtm: Money
): Parcelable
