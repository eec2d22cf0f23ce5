// Stand-in for io.github.wax911 retrofit-graphql (no registry serves it): only the members the app calls.
package io.github.wax911.library.converter.response

import com.google.gson.Gson
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter

/** Reads the JSON response body into [type]. */
open class GraphResponseConverter<T>(
    protected val type: Type?,
    protected val gson: Gson,
) : Converter<ResponseBody, T> {

    override fun convert(responseBody: ResponseBody): T? =
        responseBody.charStream().use { gson.fromJson<T>(it, type) }
}
