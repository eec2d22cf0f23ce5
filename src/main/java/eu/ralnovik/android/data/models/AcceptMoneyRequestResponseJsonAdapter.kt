/*
 * A Moshi adapter for AcceptMoneyRequestResponse. It tracks in a bit mask whether
 * acceptMoneyRequest appeared in the JSON. When it appeared, the normal constructor is called.
 * When it did not, the Kotlin synthetic constructor is called so the declared default value
 * applies.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AcceptMoneyRequestResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AcceptMoneyRequestResponse>() {
  /**
   * Caches the reflectively found constructor. Volatile makes the cached value visible across
   * threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<AcceptMoneyRequestResponse>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("acceptMoneyRequest")

  private val nullableAnswerRequestMoneyDataAdapter: JsonAdapter<AnswerRequestMoneyData?> =
      moshi.adapter(AnswerRequestMoneyData::class.java, emptySet(), "acceptMoneyRequest")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("AcceptMoneyRequestResponse").append(')') }

  override fun fromJson(reader: JsonReader): AcceptMoneyRequestResponse {
    // -1 has every bit set, and a set bit means the parameter was not seen.
    var mask0 = -1
    var acceptMoneyRequest: AnswerRequestMoneyData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            acceptMoneyRequest = nullableAnswerRequestMoneyDataAdapter.fromJson(reader)
            // Clears bit 0 even when the JSON value is null, so an explicit null is passed through
            // as given.
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"acceptMoneyRequest":{...}} the mask ends as 0xfffffffe and the direct constructor is
    // used. For {} it stays -1 and the branch below runs.
    if (mask0 == 0xfffffffe.toInt()) {
      return AcceptMoneyRequestResponse(
          acceptMoneyRequest = acceptMoneyRequest
      )
    } else {
      // Looks up the synthetic constructor taking the field, the int mask and
      // DefaultConstructorMarker.
      val localConstructor: Constructor<AcceptMoneyRequestResponse>? = this.constructorRef
          ?: AcceptMoneyRequestResponse::class.java.getDeclaredConstructor(AnswerRequestMoneyData::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // A set bit 0 in the mask tells the constructor to use the default; the marker argument is
      // null.
      return localConstructor!!.newInstance(
          acceptMoneyRequest,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AcceptMoneyRequestResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("acceptMoneyRequest")
    // The name is always written, and a null field is passed to the nullable adapter.
    nullableAnswerRequestMoneyDataAdapter.toJson(writer, value.acceptMoneyRequest)
    writer.endObject()
  }
}
