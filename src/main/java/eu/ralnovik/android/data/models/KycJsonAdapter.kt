/*
 * Reads and writes Kyc as a JSON object with nine named properties, and hands each value to a
 * Moshi adapter that is fetched once in the constructor. fromJson matches each key against a fixed
 * option table, stores the value, and clears one bit of a mask for each property it sees. The mask
 * then decides whether to call the plain constructor or a reflective one that fills in defaults.
 * toJson writes all nine names in option order. The only mutable shared state is the cached
 * reflective constructor.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class KycJsonAdapter(moshi: Moshi) : JsonAdapter<Kyc>() {
    @Volatile
    private var constructorRef: Constructor<Kyc>? = null

    /**
     * The key order fixes the indices that selectName returns: 0 is required and 8 is
     * nbOfRejectedIdentityVerifications. Each index matches the bit 1 shl index that fromJson
     * clears.
     */
    private val options = JsonReader.Options.of(
        "required",
        "deadline",
        "fundsOrigin",
        "identityVerification",
        "proofOfAddress",
        "globalStatus",
        "canStart",
        "lastRejectedIdentityVerification",
        "nbOfRejectedIdentityVerifications"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "required")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "deadline")
    private val nullableFundsOriginAdapter: JsonAdapter<FundsOrigin?> =
        moshi.adapter(FundsOrigin::class.java, emptySet(), "fundsOrigin")
    /**
     * identityVerification and lastRejectedIdentityVerification share this adapter for both
     * reading and writing.
     */
    private val nullableIdentityVerificationAdapter: JsonAdapter<IdentityVerification?> =
        moshi.adapter(IdentityVerification::class.java, emptySet(), "identityVerification")
    private val nullableProofOfAddressAdapter: JsonAdapter<ProofOfAddress?> =
        moshi.adapter(ProofOfAddress::class.java, emptySet(), "proofOfAddress")
    /**
     * globalStatus and canStart use non-null adapters, so a JSON null for either one makes
     * fromJson throw instead of storing null.
     */
    private val kycGlobalStatusAdapter: JsonAdapter<KycGlobalStatus> =
        moshi.adapter(KycGlobalStatus::class.java, emptySet(), "globalStatus")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "canStart")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "nbOfRejectedIdentityVerifications")

    override fun toString(): String =
        "GeneratedJsonAdapter(Kyc)"

    override fun fromJson(reader: JsonReader): Kyc {
        // When canStart is absent, this false is passed only as a placeholder, and its mask bit
        // stays set.
        var canStart = false
        reader.beginObject()
        // Each bit still set marks a property absent from the JSON, so its default applies
        var mask = -1
        var required: Boolean? = null
        var deadline: String? = null
        var fundsOrigin: FundsOrigin? = null
        var identityVerification: IdentityVerification? = null
        var proofOfAddress: ProofOfAddress? = null
        var globalStatus: KycGlobalStatus? = null
        var lastRejectedIdentityVerification: IdentityVerification? = null
        var nbOfRejectedIdentityVerifications: Int? = null

        while (reader.hasNext()) {
            // An unknown key (-1) is skipped along with its value. A repeated key overwrites the
            // earlier value, and its bit stays cleared.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                0 -> {
                    required = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    deadline = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    fundsOrigin = nullableFundsOriginAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    identityVerification = nullableIdentityVerificationAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    proofOfAddress = nullableProofOfAddressAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    globalStatus = kycGlobalStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("globalStatus", "globalStatus", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    canStart = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canStart", "canStart", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    lastRejectedIdentityVerification = nullableIdentityVerificationAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    nbOfRejectedIdentityVerifications = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
            }
        }
        reader.endObject()

        // -512 is -1 with the low nine bits cleared, so every property appeared and the primary
        // constructor can be called directly. globalStatus cannot be null here, because its branch
        // throws on null.
        if (mask == -512) {
            return Kyc(
                required, deadline, fundsOrigin, identityVerification,
                proofOfAddress,
                globalStatus as KycGlobalStatus,
                canStart, lastRejectedIdentityVerification,
                nbOfRejectedIdentityVerifications
            )
        }
        // At least one property was absent. Look up the constructor that takes the nine values, an
        // Int mask and a marker, then cache it.
        val localConstructor: Constructor<Kyc> = this.constructorRef ?: Kyc::class.java.getDeclaredConstructor(
            Boolean::class.javaObjectType,
            String::class.java,
            FundsOrigin::class.java,
            IdentityVerification::class.java,
            ProofOfAddress::class.java,
            KycGlobalStatus::class.java,
            Boolean::class.javaPrimitiveType,
            IdentityVerification::class.java,
            Int::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Each bit still set tells the constructor to use the declared default instead of the
        // passed value. For example, JSON with only globalStatus and canStart leaves -1 and not
        // 0x20 and not 0x40, which is -97, so the other seven properties take defaults. The marker
        // is passed as null.
        return localConstructor.newInstance(
            required, deadline, fundsOrigin, identityVerification,
            proofOfAddress, globalStatus, canStart, lastRejectedIdentityVerification,
            nbOfRejectedIdentityVerifications, mask, null
        )
    }

    /**
     * A null Kyc throws instead of being written as JSON null; wrap the adapter with nullSafe() to
     * allow it. Every property is written in option-table order, with nullable ones going through
     * their nullable adapters.
     */
    override fun toJson(writer: JsonWriter, value_: Kyc?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()

        writer.name("required"); nullableBooleanAdapter.toJson(writer, value_.required)
        writer.name("deadline"); nullableStringAdapter.toJson(writer, value_.deadline)
        writer.name("fundsOrigin"); nullableFundsOriginAdapter.toJson(writer, value_.fundsOrigin)
        writer.name("identityVerification"); nullableIdentityVerificationAdapter.toJson(writer, value_.identityVerification)
        writer.name("proofOfAddress"); nullableProofOfAddressAdapter.toJson(writer, value_.proofOfAddress)
        writer.name("globalStatus"); kycGlobalStatusAdapter.toJson(writer, value_.globalStatus)
        writer.name("canStart"); booleanAdapter.toJson(writer, value_.canStart)
        writer.name("lastRejectedIdentityVerification"); nullableIdentityVerificationAdapter.toJson(writer, value_.lastRejectedIdentityVerification)
        writer.name("nbOfRejectedIdentityVerifications"); nullableIntAdapter.toJson(writer, value_.nbOfRejectedIdentityVerifications)

        writer.endObject()
    }
}
