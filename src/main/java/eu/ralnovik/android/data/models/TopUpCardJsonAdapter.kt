/*
 * Reads and writes TopUpCard JSON by hand, handling each property directly rather than through
 * Kotlin property reflection. fromJson matches each key against a fixed option list, collects the
 * values in locals and records in a bit mask which of the twelve keys appeared. If all twelve
 * appeared it calls the primary constructor. Otherwise it calls the Kotlin defaults constructor,
 * which it looks up once by reflection and caches, so absent keys get the data class defaults.
 * toJson writes every key in declaration order through three delegate adapters built once from the
 * Moshi passed in.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TopUpCardJsonAdapter(moshi: Moshi) : JsonAdapter<TopUpCard>() {

    /**
     * The index of each name here is the value selectName returns in fromJson, and it matches the
     * constructor's parameter order, so key i clears mask bit i.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", "expirationDate", "last4", "name", "scheme",
            "providerSourceId", "providerPaymentId", "updatedAt",
            "lastUsed", "usedForSubscription", "applePay", "googlePay"
        )

    /**
     * This one nullable String adapter serves all eight string keys, and the Boolean adapter below
     * serves all four flags; "id" and "lastUsed" are only passed as field names.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "id"
    )

    private val nullableSchemeAdapter: JsonAdapter<Card.Scheme?> =
        moshi.adapter(
            Card.Scheme::class.java, emptySet(), "scheme"
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "lastUsed")

    @Volatile
    private var constructorRef: Constructor<TopUpCard>? = null

    override fun fromJson(reader: JsonReader): TopUpCard {
        reader.beginObject()

        // Starts with all 32 bits set. Each key read clears its own bit, so a bit still set among
        // the low twelve marks a parameter whose default the constructor must supply.
        var mask = -1
        var id: String? = null
        var expirationDate: String? = null
        var last4: String? = null
        var name: String? = null
        var scheme: Card.Scheme? = null
        var providerSourceId: String? = null
        var providerPaymentId: String? = null
        var updatedAt: String? = null

        var lastUsed: Boolean? = null
        var usedForSubscription: Boolean? = null
        var applePay: Boolean? = null
        var googlePay: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the option list are dropped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    expirationDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    last4 = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    name = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    scheme = nullableSchemeAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    providerSourceId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    providerPaymentId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }

                8 -> {
                    // Example: an explicit "lastUsed": null clears bit 8 and leaves the property
                    // null, while an absent key keeps bit 8 set and the constructor default false
                    // applies. Every key here follows the same rule.
                    lastUsed = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    usedForSubscription = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    applePay = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    googlePay = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffff000 is -1 with bits 0 to 11 cleared, reached only when all twelve keys appeared.
        // A repeated key overwrites its value but clears the same bit again.
        if (mask == 0xfffff000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return TopUpCard(
                id, expirationDate, last4, name, scheme, providerSourceId,
                providerPaymentId, updatedAt, lastUsed, usedForSubscription,
                applePay, googlePay)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            var localConstructor = constructorRef

            if (localConstructor == null) {
                // Kotlin gives any constructor with default values an extra constructor that takes
                // the twelve properties plus an int mask and a DefaultConstructorMarker.
                localConstructor =  TopUpCard::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Card.Scheme::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                )
                this.constructorRef = localConstructor
            }
            // Example: JSON holding only "id" leaves mask 0xfffffffe, so bits 1 to 11 tell the
            // constructor to use defaults for every other property. The trailing null fills the
            // marker slot.
            return localConstructor.newInstance(
                id, expirationDate, last4, name, scheme, providerSourceId,
                providerPaymentId, updatedAt, lastUsed, usedForSubscription,
                applePay, googlePay, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TopUpCard?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // All twelve keys are written every time. Whether a null value shows up in the output is
        // decided by the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("expirationDate")
        nullableStringAdapter.toJson(writer, value_.expirationDate)

        writer.name("last4")
        nullableStringAdapter.toJson(writer, value_.last4)

        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)

        writer.name("scheme")
        nullableSchemeAdapter.toJson(writer, value_.scheme)

        writer.name("providerSourceId")
        nullableStringAdapter.toJson(writer, value_.providerSourceId)

        writer.name("providerPaymentId")
        nullableStringAdapter.toJson(writer, value_.providerPaymentId)

        writer.name("updatedAt")
        nullableStringAdapter.toJson(writer, value_.updatedAt)

        writer.name("lastUsed")
        nullableBooleanAdapter.toJson(writer, value_.lastUsed)

        writer.name("usedForSubscription")
        nullableBooleanAdapter.toJson(writer, value_.usedForSubscription)

        writer.name("applePay")
        nullableBooleanAdapter.toJson(writer, value_.applePay)

        writer.name("googlePay")
        nullableBooleanAdapter.toJson(writer, value_.googlePay)

        writer.endObject()
    }

    /**
     * Capacity 31 is the exact length of "GeneratedJsonAdapter(TopUpCard)": 20 + 1 + 9 + 1.
     */
    override fun toString(): String =
        StringBuilder(31)
            .apply(fun StringBuilder.() {
                append("GeneratedJsonAdapter(").append("TopUpCard").append(')')
            })
            .toString()
}
