/*
 * Reads and writes SubscribeToPlanResponse as a JSON object whose only key is "subscribeToPlan",
 * and hands the nested value to a SubscriptionResponse adapter obtained from Moshi. fromJson
 * records in a bit mask whether the key appeared. If it did, the constructor is called directly;
 * if not, a cached default-argument constructor lets the class's own default fill the gap.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SubscribeToPlanResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SubscribeToPlanResponse>() {
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("SubscribeToPlanResponse").append(')') }

  /**
   * selectName returns 0 for "subscribeToPlan" and -1 for any other name, which is then skipped
   * together with its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("subscribeToPlan")

  private val nullableSubscriptionResponseAdapter: JsonAdapter<SubscriptionResponse?> =
      moshi.adapter<SubscriptionResponse?>(SubscriptionResponse::class.java,
      emptySet(), "subscribeToPlan")

  @Volatile
  private var constructorRef: Constructor<SubscribeToPlanResponse>? = null

  public override fun fromJson(reader: JsonReader): SubscribeToPlanResponse {
    var subscribeToPlan: SubscriptionResponse? = null
    // All bits start set, and clearing bit 0 marks the key as present. An explicit JSON null also
    // clears it, so null is passed instead of the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          subscribeToPlan = nullableSubscriptionResponseAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1 with bit 0 cleared is 0xfffffffe, which is -2, meaning every defaulted parameter was
    // supplied.
    if (mask0 ==
        0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor.
      return SubscribeToPlanResponse(subscribeToPlan, )
    } else {
       val localConstructorRef = constructorRef
      // The constructor is looked up on first need and then cached, and concurrent first calls at
      // most repeat the lookup.
      val constructor: Constructor<SubscribeToPlanResponse> = localConstructorRef ?:
          SubscribeToPlanResponse::class.java.getDeclaredConstructor(SubscriptionResponse::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it }
      // The mask tells the synthetic constructor which arguments to replace with their defaults,
      // and the null fills the marker parameter.
      return constructor.newInstance(subscribeToPlan, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, `value_`: SubscribeToPlanResponse?) {
    if (`value_` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscribeToPlan")
    // The key is written even when the value is null.
    nullableSubscriptionResponseAdapter.toJson(writer, `value_`.subscribeToPlan)
    writer.endObject()
  }
}
