/*
 * Converts MoneySend to and from JSON with Moshi. fromJson reads each known key with the nested
 * adapter for its type and discards unknown keys. Each field read clears one bit of a mask. Once
 * the object ends, the mask chooses between the plain constructor and the reflective
 * default-arguments constructor, whose lookup is cached. toJson writes all four keys in
 * declaration order through the same nested adapters.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MoneySendJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MoneySend>() {
    /**
     * The order here fixes the indexes 0 to 3 that the when branches in fromJson match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "reason", "amount", "owner")

    /**
     * This adapter is shared by id and reason because both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "id")

    private val nullableMoneyAdapter: JsonAdapter<Money?> =
        moshi.adapter<Money?>(Money::class.java, emptySet(), "amount")

    private val nullableProfileAdapter: JsonAdapter<Profile?> =
        moshi.adapter<Profile?>(Profile::class.java, emptySet(), "owner")

    /**
     * Cached after the first partial object. A race between threads only repeats the lookup before
     * the same constructor is stored.
     */
    @Volatile
    private var constructorRef: Constructor<MoneySend>? = null

    /**
     * The capacity is the exact length of the result: 21 + 9 + 1 = 31 characters.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("MoneySend").append(')')
    }

    override fun fromJson(reader: JsonReader): MoneySend {

        var localId: String? = null
        var localReason: String? = null
        var localAmount: Money? = null
        var localOwner: Profile? = null
        reader.beginObject()
        // Bit n stands for field n. If all four keys are read, the mask is -1 with 0xF cleared,
        // which gives -16. If only id and amount are read, it is -6. Bits 1 and 3 stay set, so the
        // constructor uses the defaults for reason and owner.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their whole value, nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    localId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    localReason = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    localAmount = nullableMoneyAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    localOwner = nullableProfileAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // A cleared bit marks a field read from the JSON; otherwise the default-arguments constructor fills it in
        return if (mask == -16) {
            MoneySend(
                localId,
                localReason,
                localAmount,
                localOwner
            )
        } else {
            // The parameter types must follow the primary constructor's order, then the int mask
            // and the marker. Adding or reordering a field means editing this list too.
            val localConstructor: Constructor<MoneySend> = this.constructorRef
                ?: MoneySend::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    Money::class.java, Profile::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            localConstructor.newInstance(localId, localReason, localAmount, localOwner, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MoneySend?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Every key is written even when its value is null. The writer's serializeNulls setting
        // decides whether null pairs survive.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("reason")
        nullableStringAdapter.toJson(writer, value_.reason)
        writer.name("amount")
        nullableMoneyAdapter.toJson(writer, value_.amount)
        writer.name("owner")
        nullableProfileAdapter.toJson(writer, value_.owner)
        writer.endObject()
    }
}
