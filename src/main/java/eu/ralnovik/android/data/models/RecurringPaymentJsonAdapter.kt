/*
 * Converts RecurringPayment objects to and from JSON with Moshi, using one adapter per property
 * type, each looked up once from the Moshi instance when the adapter is built. Reading walks the
 * object's keys and hands each known key to its type's adapter. Each key read also clears that
 * key's bit in a mask, and the mask then decides between the plain constructor and a
 * default-argument constructor found by reflection and cached in a volatile field. Writing emits
 * all thirteen keys in the same order as the options table.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RecurringPaymentJsonAdapter(moshi: Moshi) : JsonAdapter<RecurringPayment>() {

    /**
     * selectName returns a key's position in this list, and the property at position i owns bit i
     * of the read mask, so the list order, the when branches and the mask bits must change
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "active", "amount", "topupCard", "child", "firstPayment", "nextPayment", "cancelledAt", "updatedAt", "rule", "parent", "authorized", "confirmationDate")

    /**
     * Shared by every String property: id, firstPayment, nextPayment, cancelledAt, updatedAt, rule
     * and confirmationDate; the name argument labels Moshi's lookup errors.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Looked up with the boxed Boolean type so that active can hold null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "active")

    private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java, emptySet(), "amount")

    private val nullableTopUpCardAdapter: JsonAdapter<TopUpCard?> = moshi.adapter(TopUpCard::class.java, emptySet(), "topupCard")

    private val nullableMeAdapter: JsonAdapter<Me?> = moshi.adapter(Me::class.java, emptySet(), "child")

    private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java, emptySet(), "parent")

    /**
     * Looked up with the primitive boolean type for the non-null authorized property; fromJson
     * still checks its result for null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "authorized")

    /**
     * Filled on the first read that lacks a key, then reused; volatile so a reference stored by
     * one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<RecurringPayment>? = null

    override fun fromJson(reader: JsonReader): RecurringPayment {
        // Non-null placeholder so the direct-constructor path can use !!; when the key is absent
        // its bit stays set and the constructor's own default replaces this value.
        var authorized: Boolean? = false
        reader.beginObject()
        // Starts with all 32 bits set; each key read clears its bit, so bits left set mark missing
        // properties.
        var mask = -1
        var id: String? = null
        var active: Boolean? = null
        var amount: Money? = null
        var topupCard: TopUpCard? = null
        var child: Me? = null
        var firstPayment: String? = null
        var nextPayment: String? = null
        var cancelledAt: String? = null
        var updatedAt: String? = null
        var rule: String? = null
        var parent: User? = null
        var confirmationDate: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, nested objects and
                    // arrays included.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null counts as present: the bit is cleared and null is
                    // passed, so no default is applied; a repeated key overwrites the earlier
                    // value.
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    active = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    amount = nullableMoneyAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    topupCard = nullableTopUpCardAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    child = nullableMeAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    firstPayment = nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    nextPayment = nullableStringAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }
                7 -> {
                    cancelledAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }
                9 -> {
                    rule = nullableStringAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }
                10 -> {
                    parent = nullableUserAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }
                11 -> {
                    // A JSON null here becomes a JsonDataException naming the property and the
                    // reader path, because authorized cannot hold null.
                    authorized = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authorized", "authorized", reader)
                    mask = mask and 2048.inv()
                }
                12 -> {
                    confirmationDate = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4096.inv()
                }
            }
        }
        reader.endObject()
        // Every property was present: call the primary constructor directly
        if (mask == -8192) {
            // -8192 is -1 with the low 13 bits cleared; a payload missing only rule leaves bit 9
            // set, giving mask -7680 and the reflective path. Here authorized has been assigned,
            // so !! cannot throw.
            return RecurringPayment(id = id, active = active, amount = amount, topupCard = topupCard, child = child, firstPayment = firstPayment, nextPayment = nextPayment, cancelledAt = cancelledAt, updatedAt = updatedAt, rule = rule, parent = parent, authorized = authorized!!, confirmationDate = confirmationDate)
        } else {
            // Missing properties: the synthetic constructor applies defaults for the bits still set in mask
            val localConstructor: Constructor<RecurringPayment> = this.constructorRef ?: RecurringPayment::class.java.getDeclaredConstructor(java.lang.String::class.java, java.lang.Boolean::class.java, Money::class.java, TopUpCard::class.java, Me::class.java, java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java, User::class.java, Boolean::class.javaPrimitiveType, java.lang.String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the DefaultConstructorMarker slot, and the argument order
            // must match the parameter types passed to getDeclaredConstructor.
            return localConstructor.newInstance(id, active, amount, topupCard, child, firstPayment, nextPayment, cancelledAt, updatedAt, rule, parent, authorized, confirmationDate, mask, null)
        }
    }

    /**
     * Throws rather than writing JSON null; callers that need null values wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: RecurringPayment?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are still handed to their adapters; whether their names then appear in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("active")
        nullableBooleanAdapter.toJson(writer, value_.active)
        writer.name("amount")
        nullableMoneyAdapter.toJson(writer, value_.amount)
        writer.name("topupCard")
        nullableTopUpCardAdapter.toJson(writer, value_.topupCard)
        writer.name("child")
        nullableMeAdapter.toJson(writer, value_.child)
        writer.name("firstPayment")
        nullableStringAdapter.toJson(writer, value_.firstPayment)
        writer.name("nextPayment")
        nullableStringAdapter.toJson(writer, value_.nextPayment)
        writer.name("cancelledAt")
        nullableStringAdapter.toJson(writer, value_.cancelledAt)
        writer.name("updatedAt")
        nullableStringAdapter.toJson(writer, value_.updatedAt)
        writer.name("rule")
        nullableStringAdapter.toJson(writer, value_.rule)
        writer.name("parent")
        nullableUserAdapter.toJson(writer, value_.parent)
        writer.name("authorized")
        // Written through the primitive-typed adapter because the property is a non-null Boolean.
        booleanAdapter.toJson(writer, value_.authorized)
        writer.name("confirmationDate")
        nullableStringAdapter.toJson(writer, value_.confirmationDate)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 is the exact length of the appended text.
        return StringBuilder(38).apply {
            append("GeneratedJsonAdapter(RecurringPayment)")
        }.toString()
    }
}
