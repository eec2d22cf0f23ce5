/*
 * Converts ParentListTopUpsResponse to and from a JSON object whose only recognised key is
 * "topupsHistory". The nested value is handed to a Moshi adapter built for Nodes<TopUp>. Reading
 * fails if that key is missing or null, and any other key is skipped. Writing always emits that
 * single key.
 */
package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ParentListTopUpsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ParentListTopUpsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("topupsHistory")

    /**
     * The parameterized type keeps the TopUp element type, so Moshi resolves an adapter for
     * Nodes<TopUp> and not for a raw Nodes.
     */
    private val nodesOfTopUpAdapter: JsonAdapter<Nodes<TopUp>> =
        moshi.adapter(Types.newParameterizedType(Nodes::class.java, TopUp::class.java),
            emptySet(), "topupsHistory")

    /**
     * The capacity of 46 equals the result length: 21 for the prefix, 24 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("ParentListTopUpsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ParentListTopUpsResponse {
        var topupsHistory: Nodes<TopUp>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the name's index in options, here 0, or -1 for any name not
            // listed.
            when (reader.selectName(options)) {
                0 -> topupsHistory = nodesOfTopUpAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topupsHistory",
                    "topupsHistory", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When the key never appeared, topupsHistory is still null here and missingProperty is
        // thrown. An explicit JSON null has already thrown unexpectedNull above.
        return ParentListTopUpsResponse(
            topupsHistory = topupsHistory ?: throw Util.missingProperty("topupsHistory",
                "topupsHistory", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ParentListTopUpsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("topupsHistory")
        nodesOfTopUpAdapter.toJson(writer, value_.topupsHistory)
        writer.endObject()
    }
}
