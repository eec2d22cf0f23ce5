/*
 * Converts RecurringSavings to and from JSON. fromJson accepts any subset of the six fields and
 * records in a bit mask which ones appeared. When all six appear it calls the primary constructor
 * directly. Otherwise it calls Kotlin's defaults constructor through reflection, so absent fields
 * take their declared defaults, and it caches that constructor in constructorRef after the first
 * lookup. toJson writes all six names in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class RecurringSavingsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecurringSavings>() {
    /**
     * selectName returns the position in this list as the index used in the when branches: 0 is
     * amount and 5 is vault.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("amount", "createdAt", "id", "rule", "updatedAt", "vault")

    private val nullableMoneyAdapter: JsonAdapter<Money?> =
        moshi.adapter(Money::class.java, emptySet(), "amount")

    /**
     * One String adapter is shared by createdAt, id, rule and updatedAt.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "createdAt")

    private val nullableVaultAdapter: JsonAdapter<Vault?> =
        moshi.adapter(Vault::class.java, emptySet(), "vault")

    @Volatile
    private var constructorRef: Constructor<RecurringSavings>? = null

    public override fun toString(): String =
        buildString(capacity = 38) {
            append("GeneratedJsonAdapter(")
            append("RecurringSavings")
            append(')')
        }

    public override fun fromJson(reader: JsonReader): RecurringSavings {
        var amount: Money? = null
        var createdAt: String? = null
        var id: String? = null
        var rule: String? = null
        var updatedAt: String? = null
        var vault: Vault? = null
        // Every bit starts set, and each field read clears its own bit, from bit 0 for amount to
        // bit 5 for vault. The bit is cleared even when the JSON value is null, so the mask
        // records presence, not non-nullness.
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
                    amount = nullableMoneyAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    rule = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    updatedAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 16.inv()
                }
                5 -> {
                    vault = nullableVaultAdapter.fromJson(reader)
                    mask0 = mask0 and 32.inv()
                }
                else -> null
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with the low six bits cleared, meaning all six fields were present. For
        // example, if only amount and id appear, mask0 is 0xfffffffa with bits 1, 3, 4 and 5 still
        // set, so the else branch runs.
        return if (mask0 == 0xffffffc0.toInt()) {
            RecurringSavings(
                amount = amount,
                createdAt = createdAt,
                id = id,
                rule = rule,
                updatedAt = updatedAt,
                vault = vault,
            )
        } else {
            // The defaults constructor takes the six values, then the mask whose set bits mark
            // which parameters get their defaults, then a DefaultConstructorMarker slot that is
            // passed as null.
            val localConstructor: Constructor<RecurringSavings> =
                this.constructorRef ?: RecurringSavings::class.java.getDeclaredConstructor(
                    Money::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Vault::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .apply { this@RecurringSavingsJsonAdapter.constructorRef = this }
            localConstructor.newInstance(
                amount,
                createdAt,
                id,
                rule,
                updatedAt,
                vault,
                mask0,
                null,
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: RecurringSavings?): Unit {
        // Throws on a null value, so wrap the adapter with nullSafe() to write nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("amount")
        nullableMoneyAdapter.toJson(writer, value_.amount)
        writer.name("createdAt")
        nullableStringAdapter.toJson(writer, value_.createdAt)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("rule")
        nullableStringAdapter.toJson(writer, value_.rule)
        writer.name("updatedAt")
        nullableStringAdapter.toJson(writer, value_.updatedAt)
        writer.name("vault")
        nullableVaultAdapter.toJson(writer, value_.vault)
        writer.endObject()
    }
}
