/*
 * Converts GetFamilyPreferencesResponse to and from a JSON object with the single key
 * familyPreferences. fromJson records in a bit mask whether that key appeared. If it did, the
 * value read, which may be null, goes to the constructor; if not, the Kotlin defaults constructor
 * applies the declared default.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GetFamilyPreferencesResponseJsonAdapter(
        moshi: Moshi
) : JsonAdapter<GetFamilyPreferencesResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("familyPreferences")

    private val nullableListOfFamilyPreferencesAdapter: JsonAdapter<List<FamilyPreferences>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FamilyPreferences::class.java), emptySet(),
                    "familyPreferences")

    @Volatile
    private var constructorRef: java.lang.reflect.Constructor<GetFamilyPreferencesResponse>? = null



    override fun fromJson(reader: JsonReader): GetFamilyPreferencesResponse {
        var familyPreferences: List<FamilyPreferences>? = null

        // Bit 0 stays set until familyPreferences is read. A JSON null still clears it, because
        // the list adapter accepts null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    familyPreferences = nullableListOfFamilyPreferencesAdapter.fromJson(reader)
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
        // If the key was present, the mask is -1 and ~1, which is -2 (0xfffffffe). An empty object
        // leaves -1, so the defaults constructor sets familyPreferences to its default of null.
        if (mask0 == 0xfffffffe.toInt()) {
            return GetFamilyPreferencesResponse(
                    familyPreferences = familyPreferences
            )
        } else {
            // The constructor is found by reflection on first use and cached in the @Volatile
            // constructorRef for later calls.
            val localConstructor: java.lang.reflect.Constructor<GetFamilyPreferencesResponse> =
                    this.constructorRef ?:
            GetFamilyPreferencesResponse::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                    familyPreferences,
                    mask0,
                    /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: GetFamilyPreferencesResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("familyPreferences")
        nullableListOfFamilyPreferencesAdapter.toJson(writer, value_.familyPreferences)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 50 is the exact length of the result: 21 characters for the prefix, 28
        // for the class name and 1 for the closing parenthesis.
        return buildString(50) {
            append("GeneratedJsonAdapter(").append("GetFamilyPreferencesResponse").append(')') }
    }
}
