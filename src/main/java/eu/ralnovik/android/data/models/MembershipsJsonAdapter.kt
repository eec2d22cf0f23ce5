/*
 * Reads and writes Memberships as a JSON object with member, primary, status, type and nickname
 * fields, borrowing one adapter per field type from the given Moshi. Reading clears one mask bit
 * for each field it finds. When all five appear it calls the plain constructor; otherwise a cached
 * reflective constructor applies the class defaults for the missing ones. Writing always emits all
 * five names, nulls included.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MembershipsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Memberships>() {
    /**
     * selectName returns the index of a matched name in this order, which the when branches below
     * rely on, or -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("member", "primary",
        "status", "type", "nickname")

    private val nullableMeAdapter: JsonAdapter<Me?> = moshi.adapter(Me::class.java, emptySet(),
        "member")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "primary")

    private val nullableObratroStatusAdapter: JsonAdapter<ObratroStatus?> =
        moshi.adapter(ObratroStatus::class.java, emptySet(), "status")

    private val nullableUserCategoryAdapter: JsonAdapter<Me.UserCategory?> =
        moshi.adapter(Me.UserCategory::class.java, emptySet(), "type")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "nickname")

    @Volatile
    private var constructorRef: Constructor<Memberships>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Memberships").append(')')
    }

    override fun fromJson(reader: JsonReader): Memberships {
        var member: Me? = null
        var primary: Boolean? = false
        var status: ObratroStatus? = null
        var type: Me.UserCategory? = null
        var nickname: String? = null
        // Bits 0 to 4 stand for the five fields in option order, and a cleared bit means the field
        // was present.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // member
                    member = nullableMeAdapter.fromJson(reader)
                    mask = mask and -2
                }
                // A JSON null for primary throws via unexpectedNull rather than falling back to
                // false.
                1 -> {
                    // primary
                    primary = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("primary", "primary",
                        reader)
                    mask = mask and -3
                }
                2 -> {
                    // status
                    status = nullableObratroStatusAdapter.fromJson(reader)
                    mask = mask and -5
                }
                3 -> {
                    // type
                    type = nullableUserCategoryAdapter.fromJson(reader)
                    mask = mask and -9
                }
                4 -> {
                    // nickname
                    nickname = nullableStringAdapter.fromJson(reader)
                    mask = mask and -17
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with the low five bits cleared. Example: {"member":{...},"primary":true} gives
        // -1 & -2 & -3 = -4, so the reflective path runs and status, type and nickname take their
        // defaults.
        if (mask == -32) {
            // All parameters with defaults are set, invoke the constructor directly
            return Memberships(
                member = member,
                primary = primary!!,
                status = status,
                type = type,
                nickname = nickname
            )
        }
        // There are unset parameters, use the constructor w/ default value/DefaultConstructorMarker
        val localConstructor: Constructor<Memberships> = this.constructorRef ?:
                Memberships::class.java.getDeclaredConstructor(Me::class.java,
                    Boolean::class.javaPrimitiveType, ObratroStatus::class.java, Me.UserCategory::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Stored for reuse by later reads; @Volatile makes the stored reference
                    // visible across threads.
                    this.constructorRef = it
                }
        // When nickname is absent, its bit stays set and the class derives it from the member's
        // profile first name. An explicit JSON null nickname clears the bit and stays null.
        return localConstructor.newInstance(
            member,
            primary,
            status,
            type,
            nickname,
            mask,
            null
        )
    }

    /**
     * A null value throws; callers that wrap the adapter with nullSafe() get JSON null written
     * instead.
     */
    override fun toJson(writer: JsonWriter, value_: Memberships?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("member")
        nullableMeAdapter.toJson(writer, value_.member)
        writer.name("primary")
        booleanAdapter.toJson(writer, value_.primary)
        writer.name("status")
        nullableObratroStatusAdapter.toJson(writer, value_.status)
        writer.name("type")
        nullableUserCategoryAdapter.toJson(writer, value_.type)
        writer.name("nickname")
        nullableStringAdapter.toJson(writer, value_.nickname)
        writer.endObject()
    }
}
