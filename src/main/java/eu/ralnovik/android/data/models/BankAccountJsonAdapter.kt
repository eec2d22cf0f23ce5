/*
 * Converts BankAccount objects to and from JSON with Moshi. fromJson reads each known key through
 * a shared delegate adapter and clears one bit in mask0 per key seen. If all seven keys appeared,
 * it calls the plain constructor. Otherwise it calls the defaults constructor, looked up by
 * reflection and cached in constructorRef, and passes the mask so absent fields take their
 * declared defaults. toJson always writes all seven keys in a fixed order.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BankAccountJsonAdapter(moshi: Moshi) : JsonAdapter<BankAccount>() {
  /**
   * The index of each name here is the branch number in fromJson's when, and bit i of mask0, so
   * reordering names would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "iban", "bic", "user",
      "balance", "lockedTransactions", "createdAt")

  /**
   * One String adapter serves id, iban, bic and createdAt.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableProfileAdapter: JsonAdapter<Profile?> = moshi.adapter(Profile::class.java,
      emptySet(), "user")

  private val nullableMoneyAdapter: JsonAdapter<Money?> = moshi.adapter(Money::class.java,
      emptySet(), "balance")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "lockedTransactions")

  /**
   * Volatile so a constructor cached by one thread is seen by others; if two threads race, both
   * just do the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<BankAccount>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("BankAccount").append(')') }

  override fun fromJson(reader: JsonReader): BankAccount {
    var id: String? = null
    var iban: String? = null
    var bic: String? = null
    var user: Profile? = null
    var balance: Money? = null
    var lockedTransactions: Boolean? = null
    var createdAt: String? = null
    // All bits start set, and each key read clears bit i for its options index. Example: JSON
    // holding only id and iban gives -1 and ~1 and ~2 = 0xfffffffc, leaving bits 2 to 6 set for
    // the missing fields.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            id = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 1.inv()
          }
        1 -> {
            iban = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 2.inv()
          }
        2 -> {
            bic = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 4.inv()
          }
        3 -> {
            user = nullableProfileAdapter.fromJson(reader)
            mask0 = mask0 and 8.inv()
          }
        4 -> {
            balance = nullableMoneyAdapter.fromJson(reader)
            mask0 = mask0 and 16.inv()
          }
        5 -> {
            lockedTransactions = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and 32.inv()
          }
        6 -> {
            createdAt = nullableStringAdapter.fromJson(reader)
            mask0 = mask0 and 64.inv()
          }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equal to 0xffffff80 only when the low seven bits are all cleared, meaning every key was
    // present, even if its value was null.
    if (mask0 == 0xffffff80.toInt()) {
      return BankAccount(
        id = id,
        iban = iban,
        bic = bic,
        user = user,
        balance = balance,
        lockedTransactions = lockedTransactions,
        createdAt = createdAt
      )
    } else {
      // Reads the volatile field once, so the null check and the use see the same value.
      val localConstructorRef = this.constructorRef
      val constructor: Constructor<BankAccount> =
          localConstructorRef ?: BankAccount::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Profile::class.java, Money::class.java,
          java.lang.Boolean::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The Int mask tells the defaults constructor which parameters to replace with defaults; the
      // final null fills the marker parameter.
      return constructor.newInstance(
        id,
        iban,
        bic,
        user,
        balance,
        lockedTransactions,
        createdAt,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BankAccount?) {
    // A null value throws here; wrapping with nullSafe() handles null before this method runs.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.name("iban")
    nullableStringAdapter.toJson(writer, value_.iban)
    writer.name("bic")
    nullableStringAdapter.toJson(writer, value_.bic)
    writer.name("user")
    nullableProfileAdapter.toJson(writer, value_.user)
    writer.name("balance")
    nullableMoneyAdapter.toJson(writer, value_.balance)
    writer.name("lockedTransactions")
    nullableBooleanAdapter.toJson(writer, value_.lockedTransactions)
    writer.name("createdAt")
    nullableStringAdapter.toJson(writer, value_.createdAt)
    writer.endObject()
  }
}
