/*
 * Converts CashbackOfferResponse to and from a JSON object that holds one cashbackOffers array. A
 * one-bit mask records whether that key appeared. When it did not, a cached reflective constructor
 * lets the data class fill in its default empty list.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import kotlin.jvm.Volatile

class CashbackOfferResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CashbackOfferResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cashbackOffers")

    /**
     * Built from a parameterized List<CashbackOffer> type, so Moshi decodes each element with
     * whatever adapter it resolves for CashbackOffer.
     */
    private val listOfCashbackOfferAdapter: JsonAdapter<List<CashbackOffer>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, CashbackOffer::class.java),
            emptySet(),
            "cashbackOffers",
        )

    override fun toString(): String =
        buildString(capacity = 43) {
            append("GeneratedJsonAdapter(CashbackOfferResponse)")
        }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): CashbackOfferResponse {
        reader.beginObject()
        var cashbackOffers: List<CashbackOffer>? = null

        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for cashbackOffers throws unexpectedNull, so bit 0 is cleared
                    // only together with a non-null list, which the cast below relies on.
                    cashbackOffers =
                        listOfCashbackOfferAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "cashbackOffers",
                            "cashbackOffers",
                            reader,
                        )
                    mask = mask and 1.inv()
                }
            }
        }

        reader.endObject()

        // 1.shl(0).inv() is -2: only bit 0 cleared, meaning the key was present.
        if (mask == 1.shl(0).inv()) {
            @Suppress("UNCHECKED_CAST")
            return CashbackOfferResponse(
                cashbackOffers = cashbackOffers as List<CashbackOffer>,
            )
        } else {
            // An absent key leaves mask at -1, so the synthetic constructor uses the declared
            // default listOf(); input such as {} yields an empty list.
            val localConstructor =
                this.constructorRef
                    ?: CashbackOfferResponse::class.java.getDeclaredConstructor(
                        *buildList {
                            add(List::class.java)
                            add(Int::class.javaPrimitiveType!!)
                            add(Util.DEFAULT_CONSTRUCTOR_MARKER)
                        }.toTypedArray(),
                    ).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(
                cashbackOffers,
                mask,
                null,
            )
        }
    }

    /**
     * Cached constructor for the absent-key path; volatile so a stored reference is seen by other
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<CashbackOfferResponse>? = null

    @Suppress("UNCHECKED_CAST")
    override fun toJson(
        writer: JsonWriter,
        value_: CashbackOfferResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("cashbackOffers")
        listOfCashbackOfferAdapter.toJson(writer, value_.cashbackOffers)
        writer.endObject()
    }
}
