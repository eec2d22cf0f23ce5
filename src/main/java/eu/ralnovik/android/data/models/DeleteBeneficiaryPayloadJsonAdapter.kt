/*
 * Maps DeleteBeneficiaryPayload to and from a JSON object holding a single "errors" array. Each
 * element passes through the adapter Moshi supplies for NetworkError. Reading clears bit 0 of
 * mask0 when the key is present. A missing key sends mask -1 to the defaults constructor, which is
 * looked up once and kept in constructorRef.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeleteBeneficiaryPayloadJsonAdapter(moshi: Moshi) :
    JsonAdapter<DeleteBeneficiaryPayload>() {

  private val options: JsonReader.Options = JsonReader.Options.of("errors")

  private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java),
      emptySet(), "errors")

  @Volatile
  private var constructorRef: Constructor<DeleteBeneficiaryPayload>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("DeleteBeneficiaryPayload").append(')') }

  override fun fromJson(reader: JsonReader): DeleteBeneficiaryPayload {
    var localConstructorRef = constructorRef
    var errors: List<NetworkError>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped together with their whole value, so extra fields in the input do
      // not fail the read.
      when (reader.selectName(options)) {
        0 -> {
          errors = nullableListOfNetworkErrorAdapter.fromJson(reader)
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
    // The direct call happens only when "errors" was present; an explicit null then gives errors =
    // null without consulting the default.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DeleteBeneficiaryPayload(
        errors = errors
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    if (localConstructorRef == null) {
      // Looks up the constructor taking the List, the int mask and the marker type, in that order,
      // matching the newInstance arguments below.
      localConstructorRef =
          DeleteBeneficiaryPayload::class.java.getDeclaredConstructor(@Suppress("DEPRECATION")
              (List::class.java), Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = localConstructorRef
    }
    return localConstructorRef.newInstance(errors, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: DeleteBeneficiaryPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The key is written for any value; a null list is handed to the nested adapter, which writes
    // a JSON null.
    writer.name("errors")
    nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
