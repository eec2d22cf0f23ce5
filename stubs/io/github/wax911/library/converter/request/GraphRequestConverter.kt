// Stand-in for io.github.wax911 retrofit-graphql (no registry serves it): only the members the app calls.
package io.github.wax911.library.converter.request

import com.google.gson.Gson
import io.github.wax911.library.annotation.processor.GraphProcessor
import io.github.wax911.library.model.request.QueryContainerBuilder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter

/** Puts the method's GraphQL document into the container and writes it as the JSON body. */
open class GraphRequestConverter(
    protected val methodAnnotations: Array<Annotation>,
    protected val graphProcessor: GraphProcessor,
    protected val gson: Gson,
) : Converter<QueryContainerBuilder, RequestBody> {

    override fun convert(containerBuilder: QueryContainerBuilder): RequestBody {
        val container = containerBuilder.setQuery(graphProcessor.getQuery(methodAnnotations)).build()
        return gson.toJson(container).toRequestBody("application/json".toMediaType())
    }
}
