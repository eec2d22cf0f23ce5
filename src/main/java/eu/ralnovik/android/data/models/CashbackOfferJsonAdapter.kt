/*
 * Converts CashbackOffer to and from JSON objects with Moshi, reading fifteen named properties
 * through per-type delegate adapters built once from the Moshi instance. fromJson collects values
 * into locals and clears one bit of an int mask for each property it sees. If every property was
 * present it calls the primary constructor directly; otherwise it passes the mask to a
 * reflectively looked-up constructor, cached in constructorRef, so absent properties take their
 * declared defaults. toJson writes all fifteen properties in a fixed order, unknown JSON names are
 * skipped on input, and a null value passed to toJson is rejected.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import kotlin.jvm.Volatile

class CashbackOfferJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CashbackOffer>() {
    /**
     * Holds the reflected defaults constructor after its first lookup so later partial objects
     * skip reflection; volatile makes a stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<CashbackOffer>? = null

    /**
     * Key order fixes the index selectName returns: index i is the property whose presence clears
     * bit i of the mask in fromJson, so adding or reordering keys means changing the when
     * branches, bit positions and constructor types together.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "name",
            "url",
            "cashbackRate",
            "channel",
            "description",
            "brand",
            "minAmount",
            "maxAmount",
            "pictureUrl",
            "startDate",
            "endDate",
            "isConsumed",
            "legalTerms",
            "status",
            "maxPerUser",
        )

    /**
     * Reused for every String property, not only name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "name",
        )

    /**
     * Boxed Float type so a JSON null maps to a null property; shared by cashbackRate, minAmount
     * and maxAmount.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(
            Float::class.javaObjectType,
            emptySet(),
            "cashbackRate",
        )

    private val nullableCashbackChannelAdapter: JsonAdapter<CashbackChannel?> =
        moshi.adapter(
            CashbackChannel::class.java,
            emptySet(),
            "channel",
        )

    private val nullableCashbackBrandAdapter: JsonAdapter<CashbackBrand?> =
        moshi.adapter(
            CashbackBrand::class.java,
            emptySet(),
            "brand",
        )

    /**
     * Requested for the primitive boolean type, unlike the other delegates, because isConsumed is
     * the one non-nullable property.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!,
            emptySet(),
            "isConsumed",
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "maxPerUser",
        )

    /**
     * Capacity 35 is exactly the length of the fixed label appended below.
     */
    override fun toString(): String =
        buildString(capacity = 35) {
            append("GeneratedJsonAdapter(CashbackOffer)")
        }

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): CashbackOffer {
        // The constructor slot for isConsumed is primitive and needs a non-null value even when
        // the key is absent; with bit 11 still set the defaults constructor ignores this false and
        // uses the declared default.
        var isConsumed: Boolean? = false
        reader.beginObject()
        var name: String? = null
        var url: String? = null
        var cashbackRate: Float? = null
        var channel: CashbackChannel? = null
        var description: String? = null
        var brand: CashbackBrand? = null
        var minAmount: Float? = null
        var maxAmount: Float? = null
        var pictureUrl: String? = null
        var startDate: String? = null
        var endDate: String? = null
        var legalTerms: String? = null
        var status: String? = null
        var maxPerUser: Int? = null

        // All 32 bits start set and each property read clears its bit, so after the loop any set
        // bit among 0–14 marks a property absent from the JSON. Example: only name and url present
        // gives -1 with bits 0 and 1 cleared, 0xfffffffc.
        var mask: Int = -1
        while (reader.hasNext()) {
            // selectName matches the next key against options and returns its index, or -1 for
            // keys not listed.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null stores null and still clears the bit, so the property ends up
                    // null rather than its default; a repeated key overwrites the earlier value.
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    url = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.shl(1).inv()
                }

                2 -> {
                    cashbackRate = nullableFloatAdapter.fromJson(reader)
                    mask = mask and 1.shl(2).inv()
                }

                3 -> {
                    channel = nullableCashbackChannelAdapter.fromJson(reader)
                    mask = mask and 1.shl(3).inv()
                }

                4 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.shl(4).inv()
                }

                5 -> {
                    brand = nullableCashbackBrandAdapter.fromJson(reader)
                    mask = mask and 1.shl(5).inv()
                }

                6 -> {
                    minAmount = nullableFloatAdapter.fromJson(reader)
                    mask = mask and 1.shl(6).inv()
                }

                7 -> {
                    maxAmount = nullableFloatAdapter.fromJson(reader)
                    mask = mask and 1.shl(7).inv()
                }

                8 -> {
                    pictureUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.shl(8).inv()
                }

                9 -> {
                    startDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.shl(9).inv()
                }

                10 -> {
                    endDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.shl(10).inv()
                }

                11 -> {
                    // A null from the boolean delegate fails with unexpectedNull naming the
                    // property, so isConsumed is never set to null here.
                    isConsumed =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "isConsumed",
                            "isConsumed",
                            reader,
                        )
                    mask = mask and 1.shl(11).inv()
                }

                12 -> {
                    legalTerms = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.shl(12).inv()
                }

                13 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.shl(13).inv()
                }

                14 -> {
                    maxPerUser = nullableIntAdapter.fromJson(reader)
                    mask = mask and 1.shl(14).inv()
                }
            }
        }

        reader.endObject()

        // All fifteen properties were present in the JSON.
        if (mask == 0xffff8000.toInt()) {
            // Reached when mask equals 0xffff8000, meaning bits 0–14 are cleared and only the
            // unused high bits remain set; every value came from the JSON, so no reflection is
            // needed.
            @Suppress("UNCHECKED_CAST")
            return CashbackOffer(
                name = name,
                url = url,
                cashbackRate = cashbackRate,
                channel = channel,
                description = description,
                brand = brand,
                minAmount = minAmount,
                maxAmount = maxAmount,
                pictureUrl = pictureUrl,
                startDate = startDate,
                endDate = endDate,
                isConsumed = isConsumed ?: false,
                legalTerms = legalTerms,
                status = status,
                maxPerUser = maxPerUser,
            )
        } else {
            // Bits still set in mask make Kotlin's synthetic defaults constructor substitute the
            // declared default for those parameters. Example: every key but maxPerUser leaves mask
            // 0xffffc000, so only maxPerUser takes its default.
            val localConstructor =
                this.constructorRef
                    ?: CashbackOffer::class.java.getDeclaredConstructor(
                        *buildList {
                            // These types must match the primary constructor's parameters in
                            // order, boxed where the property is nullable, or
                            // getDeclaredConstructor throws NoSuchMethodException.
                            add(String::class.java)
                            add(String::class.java)
                            add(Float::class.javaObjectType)
                            add(CashbackChannel::class.java)
                            add(String::class.java)
                            add(CashbackBrand::class.java)
                            add(Float::class.javaObjectType)
                            add(Float::class.javaObjectType)
                            add(String::class.java)
                            add(String::class.java)
                            add(String::class.java)
                            add(Boolean::class.javaPrimitiveType!!)
                            add(String::class.java)
                            add(String::class.java)
                            add(Int::class.javaObjectType)
                            // The int slot receives the mask, and the marker type identifies the
                            // defaults constructor; newInstance passes null for the marker.
                            add(Int::class.javaPrimitiveType!!)
                            add(Util.DEFAULT_CONSTRUCTOR_MARKER)
                        }.toTypedArray(),
                    ).also {
                        this.constructorRef = it
                    }
            // Arguments follow the parameter-type list above exactly, ending with mask and a null
            // marker.
            return localConstructor.newInstance(
                name,
                url,
                cashbackRate,
                channel,
                description,
                brand,
                minAmount,
                maxAmount,
                pictureUrl,
                startDate,
                endDate,
                isConsumed,
                legalTerms,
                status,
                maxPerUser,
                mask,
                null,
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun toJson(
        writer: JsonWriter,
        value_: CashbackOffer?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order and under the same names as options, each through the
        // delegate for its type, so fromJson can read back what this writes.
        writer.beginObject()
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)

        writer.name("cashbackRate")
        nullableFloatAdapter.toJson(writer, value_.cashbackRate)

        writer.name("channel")
        nullableCashbackChannelAdapter.toJson(writer, value_.channel)

        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)

        writer.name("brand")
        nullableCashbackBrandAdapter.toJson(writer, value_.brand)

        writer.name("minAmount")
        nullableFloatAdapter.toJson(writer, value_.minAmount)

        writer.name("maxAmount")
        nullableFloatAdapter.toJson(writer, value_.maxAmount)

        writer.name("pictureUrl")
        nullableStringAdapter.toJson(writer, value_.pictureUrl)

        writer.name("startDate")
        nullableStringAdapter.toJson(writer, value_.startDate)

        writer.name("endDate")
        nullableStringAdapter.toJson(writer, value_.endDate)

        writer.name("isConsumed")
        booleanAdapter.toJson(writer, value_.isConsumed)

        writer.name("legalTerms")
        nullableStringAdapter.toJson(writer, value_.legalTerms)

        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)

        writer.name("maxPerUser")
        nullableIntAdapter.toJson(writer, value_.maxPerUser)

        writer.endObject()
    }
}
