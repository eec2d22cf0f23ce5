/*
 * Reads and writes UpdateFamilyPreferences as a JSON object with an optional "errors" list, using
 * a Moshi list adapter for NetworkError. fromJson records in a bit mask whether "errors" appeared,
 * then picks between the primary constructor and Kotlin's default-argument constructor, which it
 * looks up by reflection and caches in constructorRef.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * [JsonAdapter] for [UpdateFamilyPreferences].
 */
public class UpdateFamilyPreferencesJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UpdateFamilyPreferences>() {
  private val options: JsonReader.Options = JsonReader.Options.of("errors")

  private val nullableListOfNetworkErrorAdapter: JsonAdapter<List<NetworkError>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkError::class.java),
      emptySet(), "errors")

  @Volatile
  private var constructorRef: Constructor<UpdateFamilyPreferences>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("UpdateFamilyPreferences").append(')')
  }

  override fun fromJson(reader: JsonReader): UpdateFamilyPreferences {
    var errors: List<NetworkError>? = null
    // Bit 0 set means "errors" was not seen, so its default should apply; -1 starts with every bit
    // set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is stored as is, because the property type is nullable.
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
    // Reached only when "errors" was read, since -1 and 0xfffffffe leaves -2; the read value,
    // possibly null, goes straight to the constructor.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters have their defaults active. Invoke the primary constructor.
      return UpdateFamilyPreferences(
          errors = errors
      )
    }
    // With "errors" absent the mask stays -1, and passing it to the synthetic constructor makes
    // Kotlin fill errors with its default null; concurrent first calls may each perform the
    // lookup.
    val localConstructor: Constructor<UpdateFamilyPreferences> = this.constructorRef ?:
        UpdateFamilyPreferences::class.java.getDeclaredConstructor(List::class.java,
        Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        errors,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: UpdateFamilyPreferences?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errors")
    nullableListOfNetworkErrorAdapter.toJson(writer, value_.errors)
    writer.endObject()
  }
}
