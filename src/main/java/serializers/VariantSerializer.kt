/*
 * Converts an analytics variant to and from a JSON object with indexName, percentage and an
 * optional customSearchParameters field. Both directions cast to the JSON decoder or encoder, so
 * it works only with the kotlinx JSON format.
 */
package serializers

import com.algolia.search.model.IndexName
import com.algolia.search.model.analytics.Variant
import com.algolia.search.model.search.Query
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder

internal object VariantSerializer : KSerializer<Variant> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        serialName = "variant"
    )

    override fun deserialize(decoder: Decoder): Variant {
        // The cast throws for a non-JSON decoder, and jsonObject throws if the element is not an
        // object.
        val json = (decoder as JsonDecoder).decodeJsonElement().jsonObject

        val customSearchParameters = json.get("customSearchParameters")?.let { element ->
            element.jsonObject
        }

        // getValue throws when indexName or percentage is missing; int parses the primitive's
        // content, so 50 or "50" give 50 while 50.5 throws.
        return Variant(
            indexName = json.getValue("indexName").jsonPrimitive.content.let(::IndexName),
            trafficPercentage = json.getValue("percentage").jsonPrimitive.int,
            customSearchParameters = customSearchParameters?.let { element ->
                Json.decodeFromJsonElement(Query.serializer(), element)
            },
        )
    }

    override fun serialize(encoder: Encoder, value: Variant) {
        val element = buildJsonObject {
            put("indexName", value.indexName.raw)
            put("percentage", value.trafficPercentage)
            // The key is left out when there are no custom parameters, which the decoder reads
            // back as null.
            value.customSearchParameters?.let { put("customSearchParameters", Json.encodeToJsonElement(Query.serializer(), it)) }
        }

        (encoder as JsonEncoder).encodeJsonElement(element)
    }
}
