/*
 * Converts the JSON object for OffboardingPayload.OffboardingInfos.Me to and from its Kotlin class
 * with Moshi, handing the nested globalBalance and family objects to the Money and Family adapters
 * that the Moshi instance supplies. fromJson walks the object once, matches each name against
 * options and keeps the values in locals, while mask0 records which of the first five fields were
 * seen. It then builds Me directly when all five were seen. Otherwise it builds Me through the
 * defaults constructor, which it finds by reflection and caches in constructorRef. toJson writes
 * all seven fields back in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.OffboardingPayload.OffboardingInfos.Me
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class OffboardingPayload_OffboardingInfos_MeJsonAdapter(moshi: Moshi) :
    JsonAdapter<OffboardingPayload.OffboardingInfos.Me>() {
    /**
     * selectName returns a name's position in this list, so this order sets the when branches in
     * fromJson and the mask0 bit each field clears (position n clears bit 1 shl n, for n from 0 to
     * 4).
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "offboardingPerk",
        "offboardingPerkAccepted",
        "offboardingReasonValidatedAt",
        "accountClosable",
        "accountClosedAt",
        "globalBalance",
        "family"
    )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "offboardingPerk")

    /**
     * Shared by both Boolean fields, offboardingPerkAccepted and accountClosable.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "offboardingPerkAccepted")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "offboardingReasonValidatedAt")

    private val moneyAdapter: JsonAdapter<Me.Money> =
        moshi.adapter(Me.Money::class.java, emptySet(), "globalBalance")

    private val familyAdapter: JsonAdapter<Me.Family> =
        moshi.adapter(Me.Family::class.java, emptySet(), "family")

    @Volatile
    private var constructorRef: Constructor<Me>? = null

    override fun toString(): String =
        StringBuilder(60).apply {
            append("GeneratedJsonAdapter(").append(
                "OffboardingPayload.OffboardingInfos.Me"
            )
            append(')')
        }.toString()

    public override fun fromJson(reader: JsonReader): Me {
        var offboardingPerk: Int? = null
        var offboardingPerkAccepted: Boolean? = false
        var offboardingReasonValidatedAt: String? = null
        var accountClosable: Boolean? = false
        var accountClosedAt: String? = null
        var globalBalance: Me.Money? = null
        var family: Me.Family? = null
        // All bits start set, and each field at positions 0 to 4 clears its own bit when its name
        // appears. A bit that is still set means that parameter takes its Kotlin default.
        // globalBalance and family have no bit because they must be present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is stored as null and still clears the bit, so it
                    // overrides the default instead of falling back to it.
                    offboardingPerk = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000001.inv())
                }
                1 -> {
                    // A null result for a Boolean field fails with unexpectedNull rather than
                    // being kept.
                    offboardingPerkAccepted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "offboardingPerkAccepted",
                        "offboardingPerkAccepted",
                        reader
                    )
                    mask0 = mask0 and (0x00000002.inv())
                }
                2 -> {
                    offboardingReasonValidatedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000004.inv())
                }
                3 -> {
                    accountClosable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "accountClosable",
                        "accountClosable",
                        reader
                    )
                    mask0 = mask0 and (0x00000008.inv())
                }
                4 -> {
                    accountClosedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000010.inv())
                }
                5 -> {
                    // globalBalance and family never touch mask0. A JSON null fails here with
                    // unexpectedNull, while a missing name fails later with missingProperty when
                    // Me is built.
                    globalBalance = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "globalBalance",
                        "globalBalance",
                        reader
                    )
                }
                6 -> {
                    family = familyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "family",
                        "family",
                        reader
                    )
                }
            }
        }
        reader.endObject()

        // 0xffffffe0 is the mask with bits 0 to 4 cleared, meaning all five defaultable fields
        // arrived and the primary constructor can be called. Otherwise the defaults constructor
        // receives mask0 and a null marker, and it uses the default for every parameter whose bit
        // is still set. For example, JSON without accountClosedAt leaves mask0 at 0xfffffff0, so
        // that one parameter gets its default.
        return mask0.takeIf { it == 0xffffffe0.toInt() }?.let { _ ->
            Me(
                offboardingPerk,
                offboardingPerkAccepted!!,
                offboardingReasonValidatedAt,
                accountClosable!!,
                accountClosedAt,
                globalBalance ?: throw Util.missingProperty("globalBalance", "globalBalance", reader),
                family ?: throw Util.missingProperty("family", "family", reader)
            )
        }
            ?: (constructorRef
                ?: Me::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Me.Money::class.java,
                    Me.Family::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }).newInstance(
                    offboardingPerk,
                    offboardingPerkAccepted,
                    offboardingReasonValidatedAt,
                    accountClosable,
                    accountClosedAt,
                    globalBalance ?: throw Util.missingProperty("globalBalance", "globalBalance", reader),
                    family ?: throw Util.missingProperty("family", "family", reader),
                    mask0,
                    /* DefaultConstructorMarker */
                    null
                )
    }

    /**
     * Writes all seven names in options order, whether or not they were present when read. A null
     * Me is refused rather than written as JSON null.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: Me?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("offboardingPerk")
        nullableIntAdapter.toJson(writer, value_.offboardingPerk)
        writer.name("offboardingPerkAccepted")
        booleanAdapter.toJson(writer, value_.offboardingPerkAccepted)
        writer.name("offboardingReasonValidatedAt")
        nullableStringAdapter.toJson(writer, value_.offboardingReasonValidatedAt)
        writer.name("accountClosable")
        booleanAdapter.toJson(writer, value_.accountClosable)
        writer.name("accountClosedAt")
        nullableStringAdapter.toJson(writer, value_.accountClosedAt)
        writer.name("globalBalance")
        moneyAdapter.toJson(writer, value_.globalBalance)
        writer.name("family")
        familyAdapter.toJson(writer, value_.family)
        writer.endObject()
    }
}
