/*
 * Converts Cashback objects to and from JSON objects with six known keys, passing each value to a
 * Moshi adapter fetched once per value type. While reading, a bit mask records which keys
 * appeared. If all six appear, the plain constructor is called. Otherwise a reflective constructor
 * that takes the mask supplies defaults for the missing keys, and it is cached after the first
 * lookup.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CashbackJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Cashback>() {
    /**
     * selectName returns the index of a name in this list, so the order must match the when
     * branches in fromJson (0 = id … 5 = sourceTransaction).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "brandName", "brandLogo", "status", "amount", "sourceTransaction")

    /**
     * A single String adapter is shared by id, brandName and brandLogo.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val nullableCashbackStatusAdapter: JsonAdapter<CashbackStatus?> =
        moshi.adapter(CashbackStatus::class.java, emptySet(), "status")

    private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java,
        emptySet(), "amount")

    private val nullableTransactionAdapter: JsonAdapter<Transaction?> =
        moshi.adapter(Transaction::class.java, emptySet(), "sourceTransaction")

    /**
     * Volatile so other threads see a cached constructor; threads that race may each look it up,
     * which only repeats the work.
     */
    @Volatile
    private var constructorRef: Constructor<Cashback>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Cashback").append(')') }

    override fun fromJson(reader: JsonReader): Cashback {
        var id: String? = null
        var brandName: String? = null
        var brandLogo: String? = null
        var status: CashbackStatus? = null
        var amount: Money? = null
        var sourceTransaction: Transaction? = null
        // Each bit still set marks a property that was absent and takes its default value
        var mask: Int = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // overrides the default.
                    mask = mask and 1.inv()
                }
                1 -> {
                    brandName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    brandLogo = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 ->  {
                    status = nullableCashbackStatusAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    amount = nullableMoneyAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 ->  {
                    sourceTransaction = nullableTransactionAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // -1 with its low six bits cleared is -64, so this holds only when every key was present;
        // for example, a missing brandLogo leaves the mask at -60.
        if (mask == -64) {
            return Cashback(
                id = id,
                brandName = brandName,
                brandLogo = brandLogo,
                status = status,
                amount = amount,
                sourceTransaction = sourceTransaction,
            )
        } else {
            // The parameter types must match one of Cashback's declared constructors, or
            // getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor = constructorRef ?:
            Cashback::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                CashbackStatus::class.java,
                Money::class.java,
                Transaction::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                constructorRef = it
            }
            // The mask marks which arguments get defaults, and the trailing null fills the marker
            // parameter.
            return localConstructor.newInstance(
                id,
                brandName, brandLogo,
                status,
                amount,
                sourceTransaction,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Cashback?) {
        // Null values are rejected here; nullSafe() wraps the adapter so it can handle them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe()"+
                " to write nullable values.")
        }
        // Properties are written in the same order as the read options.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("brandName")
        nullableStringAdapter.toJson(writer, value.brandName)
        writer.name("brandLogo")
        nullableStringAdapter.toJson(writer, value.brandLogo)
        writer.name("status")
        nullableCashbackStatusAdapter.toJson(writer, value.status)
        writer.name("amount")
        nullableMoneyAdapter.toJson(writer, value.amount)
        writer.name("sourceTransaction")
        nullableTransactionAdapter.toJson(writer, value.sourceTransaction)
        writer.endObject()
    }
}
