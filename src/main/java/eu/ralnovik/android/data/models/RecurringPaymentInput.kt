/*
 * Holds the values sent to set up a recurring payment, passes them between Android components as a
 * Parcelable, and converts them to and from JSON with a Moshi instance built on each call. Parcel
 * writes and reads follow one order: value, topupCardId, childId, rule.
 */
package eu.ralnovik.android.data.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import timber.log.Timber

@JsonClass(generateAdapter = true)
data class RecurringPaymentInput(
    val value: Double = 0.0,
    val topupCardId: String? = null,
    val childId: String = "",
    val rule: String = "",
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(value)
        parcel.writeString(topupCardId)
        parcel.writeString(childId)
        parcel.writeString(rule)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RecurringPaymentInput> {
        override fun createFromParcel(parcel: Parcel): RecurringPaymentInput {
            return RecurringPaymentInput(
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RecurringPaymentInput?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecurringPaymentInput> = Creator()

        /**
         * A null input is parsed as "{}", so every property keeps its default: value 0.0,
         * topupCardId null, childId and rule empty. Any parse exception is logged through Timber
         * and yields null.
         */
        fun fromJson(json: String?): RecurringPaymentInput? {
            try {
                return Moshi.Builder()
                    .add(KotlinJsonAdapterFactory())
                    .build().adapter(RecurringPaymentInput::class.java)
                    .fromJson(json ?: "{}")
            } catch (e: Exception) {
                Timber.e(e)
            }
            return null
        }
    }

    fun toJson(): String {
        return Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build().adapter(RecurringPaymentInput::class.java)
            .toJson(this)
    }


}
