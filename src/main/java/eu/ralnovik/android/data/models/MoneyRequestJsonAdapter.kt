/*
 * Maps MoneyRequest to and from a JSON object with six keys, using Moshi-supplied adapters for
 * strings, Money and Profile. fromJson reads keys in any order and throws when id or owner is null
 * or absent. It records in a bit mask which of the defaulted fields appeared. When all four
 * appeared it calls the constructor directly, and otherwise a cached reflective constructor
 * applies the defaults. toJson writes every key in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MoneyRequestJsonAdapter(moshi: Moshi) : JsonAdapter<MoneyRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "amount",
      "reason", "paymentLink", "owner", "createdAt")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java,
      emptySet(), "amount")

  /**
   * Shared by reason, paymentLink and createdAt, since all three are nullable strings.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "reason")

  private val profileAdapter: JsonAdapter<Profile> = moshi.adapter(Profile::class.java, emptySet(),
      "owner")

  @Volatile
  private var constructorRef: Constructor<MoneyRequest>? = null

  override fun toString(): String {
    return buildString(34) {
      append("GeneratedJsonAdapter(")
      append("MoneyRequest")
      append(')')
    }
  }

  override fun fromJson(reader: JsonReader): MoneyRequest {
    var id: String? = null
    var amount: Money? = null
    var reason: String? = null
    var paymentLink: String? = null
    var owner: Profile? = null
    var createdAt: String? = null
    // Only the bits of defaulted parameters are cleared: bit 1 for amount, 2 for reason, 3 for
    // paymentLink and 5 for createdAt. id and owner have no default, so bits 0 and 4 always stay
    // set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // This key is required. An explicit null fails immediately, while an absent key is caught
        // later by missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          amount = nullableMoneyAdapter.fromJson(reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          reason = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          paymentLink = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> owner = profileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("owner", "owner", reader)
        5 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x20.inv())
        }
      }
    }
    reader.endObject()
    // -47 is -1 with bits 1, 2, 3 and 5 cleared, so every optional key was present. If createdAt
    // is missing, for example, mask0 is -15 and the reflective path runs.
    return if (mask0 == -47) {
      @Suppress("UNCHECKED_CAST")
      MoneyRequest(
        id ?: throw Util.missingProperty("id", "id", reader),
                   amount,
                   reason,
                   paymentLink,
                   owner ?: throw Util.missingProperty("owner", "owner", reader),
                   createdAt
      )
    } else {
      val localConstructor: Constructor<MoneyRequest> = this.constructorRef ?:
          MoneyRequest::class.java.getDeclaredConstructor(String::class.java, Money::class.java,
          String::class.java, String::class.java, Profile::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // An absent id or owner still fails here with missingProperty, before the reflective call is
      // made.
      localConstructor.newInstance(id ?: throw Util.missingProperty("id", "id", reader),
          amount,
                   reason,
                   paymentLink,
                   owner ?: throw Util.missingProperty("owner", "owner", reader),
                   createdAt,
                   mask0,
                   null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MoneyRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // id and owner go through non-null adapters, while the optional fields use nullable ones, so
    // their null values are passed through to the writer.
    stringAdapter.toJson(writer, value_.id)
    writer.name("amount")
    nullableMoneyAdapter.toJson(writer, value_.amount)
    writer.name("reason")
    nullableStringAdapter.toJson(writer, value_.reason)
    writer.name("paymentLink")
    nullableStringAdapter.toJson(writer, value_.paymentLink)
    writer.name("owner")
    profileAdapter.toJson(writer, value_.owner)
    writer.name("createdAt")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}
