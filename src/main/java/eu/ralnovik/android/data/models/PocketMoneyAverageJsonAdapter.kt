/*
 * Reads and writes PocketMoneyAverage JSON with optional "amount" and "region" keys. fromJson
 * records in a bit mask which keys appeared. If both appeared it calls the primary constructor.
 * Otherwise it calls, through reflection, the constructor that takes the mask, so that Kotlin's
 * defaults fill in the absent fields. That constructor is looked up once and cached in
 * constructorRef. toJson writes both fields.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PocketMoneyAverageJsonAdapter(moshi: Moshi) : JsonAdapter<PocketMoneyAverage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("amount", "region")
    private val nullableMoneyAdapter: JsonAdapter<Money?> =
        moshi.adapter(Money::class.java, emptySet(), "amount")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "region")

    override
    fun toString() =
        buildString(40) {
            append("GeneratedJsonAdapter(")
            append("PocketMoneyAverage")
            append(')')
        }

    override
    fun fromJson(reader: JsonReader): PocketMoneyAverage {
        var _reader = reader
        _reader.beginObject()
        var amount: Money? = null
        var region: String? = null
        // All bits start set; bit 0 is cleared when amount is read and bit 1 when region is read.
        var `mask0` = -1
        while (_reader.hasNext()) {
            when (_reader.selectName(options)) {
                0 -> {
                    amount = nullableMoneyAdapter.fromJson(_reader)
                    // The bit is cleared even for a JSON null, so an explicit null counts as
                    // present and does not take the default.
                    `mask0` = `mask0` and 1.inv()
                }
                1 -> {
                    region = nullableStringAdapter.fromJson(_reader)
                    `mask0` = `mask0` and 2.inv()
                }
                -1 -> {
                    _reader.skipName()
                    _reader.skipValue()
                }
            }
        }
        _reader.endObject()
        // All properties present: use the primary constructor, otherwise the defaults constructor
        return if (`mask0` == -4) {
            PocketMoneyAverage(amount, region)
        } else {
            // The lookup matches Money, String, an int mask and the marker type, and the result is
            // stored so later reads skip the reflection.
            val localConstructor: Constructor<PocketMoneyAverage> =
                this.constructorRef ?: PocketMoneyAverage::class.java.getDeclaredConstructor(
                    Money::class.java,
                    String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                    .also { this.constructorRef = it }
            // The set bits of the mask tell the constructor which arguments to replace with their
            // defaults; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                amount,
                region,
                `mask0`, null
            )
        }
    }

    override
    fun toJson(writer: JsonWriter, value_: PocketMoneyAverage?) {
        var _writer = writer
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        _writer.beginObject()
        _writer.name("amount")
        nullableMoneyAdapter.toJson(_writer, value_.amount)
        _writer.name("region")
        nullableStringAdapter.toJson(_writer, value_.region)
        _writer.endObject()
    }

    @Volatile
    private var constructorRef: Constructor<PocketMoneyAverage>? = null
}
