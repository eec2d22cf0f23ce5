/*
 * Reads the whole response body as a string and parses it with a Moshi adapter for the type given
 * at construction. A null type returns null without reading the body. IO failures are printed and
 * then rethrown.
 */
package app.graphql

import com.google.gson.Gson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.github.wax911.library.converter.response.GraphResponseConverter
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.ResponseBody

class GraphResponseBodyConverter<T> : GraphResponseConverter<T> {
    val moshi: Moshi

    constructor(type: Type?, gson: Gson, moshi: Moshi) : super(type, gson) {
        this.moshi = moshi
    }

    override fun convert(responseBody: ResponseBody): T? {
        if (type != null) {
            try {
                val body: String = responseBody.string()
                val adapter: JsonAdapter<T> = moshi.adapter(type)
                // This can also return null when the body is the JSON literal null.
                return adapter.fromJson(body)
            } catch (e: IOException) {
                e.printStackTrace()
                throw e
            }
        }

        return null
    }
}
