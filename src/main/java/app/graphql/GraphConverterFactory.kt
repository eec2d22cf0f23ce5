/*
 * Supplies Retrofit with GraphQL converters that serialize requests and parse responses through
 * Moshi, passing each one the inherited graph processor and Gson plus the moshi field. Because
 * moshi is lateinit, it must be assigned before Retrofit asks for either converter, or reading it
 * throws.
 */
package app.graphql

import android.content.Context
import com.squareup.moshi.Moshi
import io.github.wax911.library.converter.GraphConverter
import io.github.wax911.library.model.request.QueryContainerBuilder
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * The context's assets hold the GraphQL documents that the processor loads.
 */
class GraphConverterFactory(context: Context?) :
    GraphConverter(context) {

    lateinit var moshi: Moshi

    override fun requestBodyConverter(
        type: Type?,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit?
    ): Converter<QueryContainerBuilder, RequestBody> {

        val graphProcessor = graphProcessor
        return GraphRequestBodyConverter(methodAnnotations, graphProcessor, gson, moshi)
    }

    override fun responseBodyConverter(
        type: Type?,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // A raw ResponseBody target goes to the superclass as is; every other type gets Moshi
        // parsing.
        return if (type == ResponseBody::class.java) {
            super.responseBodyConverter(type, annotations, retrofit)
        } else GraphResponseBodyConverter<Any>(type, gson, moshi)
    }
}
