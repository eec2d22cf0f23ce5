/*
 * Converts TopupRequest to and from a JSON object with Moshi, using one key per property. The
 * properties share delegate adapters for each type, built once from the Moshi instance. fromJson
 * matches keys against a fixed name table, and the index of each name drives both the when
 * branches and a presence bitmask. When every key is present it calls the primary constructor.
 * Otherwise it calls Kotlin's defaults-aware constructor, found by reflection once and then
 * cached, so any missing key takes its declared default. toJson passes every property to its
 * delegate in declaration order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class TopupRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TopupRequest>() {
    /**
     * The index order here must match the when branches in fromJson and the mask bit assigned to
     * each property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "amount", "reason",
            "requestee", "requester", "accepted", "cancelled", "declined", "createdAt")

    /**
     * One String adapter serves id, reason and createdAt, and the Boolean adapter below likewise
     * serves all three flags.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "id")

    private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter<Money?>(Money::class.java,
            emptySet(), "amount")

    private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter<User?>(User::class.java,
            emptySet(), "requestee")

    /**
     * javaObjectType requests the boxed Boolean, so a JSON null can be read into the nullable flag
     * fields.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            emptySet(), "accepted")

    @Volatile
    private var constructorRef: Constructor<TopupRequest>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TopupRequest)"

    override fun fromJson(reader: JsonReader): TopupRequest {
        var id: String? = null
        var amount: Money? = null
        var reason: String? = null
        var requestee: User? = null
        var requester: User? = null
        var accepted: Boolean? = null
        var cancelled: Boolean? = null
        var declined: Boolean? = null
        var createdAt: String? = null
        // Starts with every bit set, and each property found clears its own bit, from id at bit 0
        // to createdAt at bit 8. A repeated key overwrites the value, and clearing the same bit
        // again changes nothing.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 when the key is not listed.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    amount = nullableMoneyAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    reason = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    requestee = nullableUserAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    requester = nullableUserAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    accepted = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    cancelled = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    declined = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // When all nine low bits are cleared the mask equals 0xfffffe00, meaning every key was
        // present. For example, JSON that contains only id leaves the mask at 0xfffffffe, so the
        // else branch runs.
        return if (mask == 0xfffffe00.toInt()) {
            TopupRequest(
                    id = id,
                    amount = amount,
                    reason = reason,
                    requestee = requestee,
                    requester = requester,
                    accepted = accepted,
                    cancelled = cancelled,
                    declined = declined,
                    createdAt = createdAt
            )
        } else {
            // The parameter list repeats the nine property types, then an int mask and the marker
            // type that set this constructor apart from the primary one.
            val localConstructor: Constructor<TopupRequest> = this.constructorRef ?: 
                TopupRequest::class.java.getDeclaredConstructor(String::class.java, Money::class.java,
                String::class.java, User::class.java, User::class.java, Boolean::class.javaObjectType,
                Boolean::class.javaObjectType, Boolean::class.javaObjectType, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
                        it }

            // Every bit still set in the mask makes the constructor use that parameter's default
            // in place of the passed value; the trailing null fills the marker slot.
            localConstructor.newInstance(id, amount, reason, requestee, requester, accepted, cancelled,
                    declined, createdAt, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TopupRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // Whether a null property appears as JSON null or is dropped with its key depends on the
        // writer's serializeNulls setting.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)

        writer.name("amount")
        nullableMoneyAdapter.toJson(writer, value_.amount)

        writer.name("reason")
        nullableStringAdapter.toJson(writer, value_.reason)

        writer.name("requestee")
        nullableUserAdapter.toJson(writer, value_.requestee)

        writer.name("requester")
        nullableUserAdapter.toJson(writer, value_.requester)

        writer.name("accepted")
        nullableBooleanAdapter.toJson(writer, value_.accepted)

        writer.name("cancelled")
        nullableBooleanAdapter.toJson(writer, value_.cancelled)

        writer.name("declined")
        nullableBooleanAdapter.toJson(writer, value_.declined)

        writer.name("createdAt")
        nullableStringAdapter.toJson(writer, value_.createdAt)

        writer.endObject()
    }
}
