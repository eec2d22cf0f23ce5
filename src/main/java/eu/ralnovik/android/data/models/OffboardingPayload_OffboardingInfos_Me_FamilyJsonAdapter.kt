/*
 * Converts the JSON object for Me.Family to and from its Kotlin class with Moshi, passing the
 * nested globalBalance to the Family.Money adapter. fromJson follows the same scheme as the Me
 * adapter: values go into locals, and mask0 tracks which of accountsClosable and accountsClosedAt
 * appeared. The result is then built directly or through the cached defaults constructor.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import eu.ralnovik.android.data.models.OffboardingPayload.OffboardingInfos.Me
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class OffboardingPayload_OffboardingInfos_Me_FamilyJsonAdapter(moshi: Moshi) :
    JsonAdapter<Me.Family>() {
    /**
     * Positions here drive the when branches and the mask bits: position 0 clears 0x1 and position
     * 1 clears 0x2. globalBalance, at position 2, has no bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "accountsClosable",
        "accountsClosedAt",
        "globalBalance"
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "accountsClosable")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "accountsClosedAt")

    private val moneyAdapter: JsonAdapter<Me.Family.Money> =
        moshi.adapter(Me.Family.Money::class.java, emptySet(), "globalBalance")

    /**
     * Filled on the first fromJson call that needs defaults, and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<Me.Family>? = null

    override fun toString(): String =
        StringBuilder(67).apply {
            append("GeneratedJsonAdapter(").append(
                "OffboardingPayload.OffboardingInfos.Me.Family"
            )
            append(')')
        }.toString()

    public override fun fromJson(reader: JsonReader): Me.Family {
        var accountsClosable: Boolean? = false
        var accountsClosedAt: String? = null
        var globalBalance: Me.Family.Money? = null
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
                    // A null accountsClosable fails with unexpectedNull instead of keeping false.
                    accountsClosable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "accountsClosable",
                        "accountsClosable",
                        reader
                    )
                    mask0 = mask0 and (0x00000001.inv())
                }
                1 -> {
                    accountsClosedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x00000002.inv())
                }
                2 -> {
                    // Required: a JSON null fails here with unexpectedNull, and an absent name
                    // fails with missingProperty when Family is built.
                    globalBalance = moneyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "globalBalance",
                        "globalBalance",
                        reader
                    )
                }
            }
        }
        reader.endObject()

        // 0xfffffffc means both defaultable fields were read, so the primary constructor is used.
        // If, say, accountsClosedAt is absent, mask0 stays 0xfffffffd. The reflective constructor
        // then uses the Kotlin default for the parameter whose bit is still set.
        return mask0.takeIf { it == 0xfffffffc.toInt() }?.let { _ ->
            Me.Family(accountsClosable!!, accountsClosedAt, globalBalance ?: throw Util.missingProperty(
                "globalBalance",
                "globalBalance",
                reader
            ))
        } ?: (constructorRef ?: Me.Family::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            String::class.java,
            Me.Family.Money::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }).newInstance(
            accountsClosable,
            accountsClosedAt,
            globalBalance ?: throw Util.missingProperty("globalBalance", "globalBalance", reader),
            mask0,
            /* DefaultConstructorMarker */
            null
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Me.Family?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes all three fields in options order, regardless of which were present when read.
        writer.beginObject()
        writer.name("accountsClosable")
        booleanAdapter.toJson(writer, value_.accountsClosable)
        writer.name("accountsClosedAt")
        nullableStringAdapter.toJson(writer, value_.accountsClosedAt)
        writer.name("globalBalance")
        moneyAdapter.toJson(writer, value_.globalBalance)
        writer.endObject()
    }
}
