/*
 * Turns a QueryContainerBuilder into an HTTP body. By default this is a JSON request; when the
 * builder carries a file or a file list under the upload keys, it is a multipart form of
 * operations, map and one numbered part per file. The files are read out first and their keys
 * cleared, then the processor's query is attached and the container is serialized with Moshi, and
 * only then is the body shape chosen.
 */
package app.graphql

import com.google.gson.Gson
import com.squareup.moshi.Moshi
import io.github.wax911.library.annotation.processor.GraphProcessor
import io.github.wax911.library.converter.request.GraphRequestConverter
import io.github.wax911.library.model.request.QueryContainer
import io.github.wax911.library.model.request.QueryContainerBuilder
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class GraphRequestBodyConverter : GraphRequestConverter {
    val moshi: Moshi

    constructor(methodAnnotations: Array<Annotation>,
                graphProcessor: GraphProcessor,
                gson: Gson,
                moshi: Moshi)
            : super(methodAnnotations, graphProcessor, gson) {
        this.moshi = moshi
    }

    override fun convert(containerBuilder: QueryContainerBuilder): RequestBody {
        val file: File?
        val files: ArrayList<File>?
        if (containerBuilder.containsKey("FILE_UPLOAD")) {
            // A non-File value under FILE_UPLOAD gives null, so the request falls through to plain
            // JSON. FILE_UPLOAD wins when both keys are present.
            file = containerBuilder.getVariable("FILE_UPLOAD") as? File
            files = null
        } else if (containerBuilder.containsKey("FILES_UPLOAD")) {
            // Elements that are not Files are dropped. An empty list is still non-null, so it
            // takes the multipart path with an empty map and no file parts.
            files = (containerBuilder.getVariable("FILES_UPLOAD") as? List<*>)?.filterIsInstance<File>()?.let { ArrayList(it) }
            file = null
        } else {
            file = null
            files = null
        }

        // Both upload keys are overwritten before build(), so the File objects are not serialized
        // as variables.
        containerBuilder.putVariable("FILE_UPLOAD", null)
        containerBuilder.putVariable("FILES_UPLOAD", null)

        var query = graphProcessor.getQuery(methodAnnotations)
        // Runs of spaces collapse to one, so "query   {  x }" becomes "query { x }".
        query = query?.replace(Regex(" +"), " ")
        val container = containerBuilder
            .setQuery(query)
            .build()
        val jsonAdapter = moshi.adapter(QueryContainer::class.java)
        val operations = jsonAdapter.toJson(container)

        return if (file != null) {
            val builder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
            builder.addFormDataPart("operations", operations)
            // Form part "0" is mapped onto variables.file, so the single-file operation must
            // declare its variable as file.
            builder.addFormDataPart("map", "{ \"0\": [\"variables.file\"] }")
            builder.addFormDataPart(
                "0",
                file.name,
                file.asRequestBody("image/jpg".toMediaType())
            )
            builder.build()
        }
        else if (files != null) {
            val fileCount = files.size

            // Build PLACEHOLDER1 and PLACEHOLDER2
            val placeholder1 = (0 until fileCount).joinToString(", ") { "\$file$it: File!" }
            // For three files, placeholder1 is "$file0: File!, $file1: File!, $file2: File!" and
            // placeholder2 is "$file0, $file1, $file2". The query text must contain the
            // PLACEHOLDER1 and PLACEHOLDER2 tokens for these to take effect.
            val placeholder2 = (0 until fileCount).joinToString(", ") { "\$file$it" }

            // Replace placeholders in `operations` string
            val updatedOperations = operations
                .replace("PLACEHOLDER1", placeholder1)
                .replace("PLACEHOLDER2", placeholder2)

            val builder = MultipartBody.Builder()
                .setType(MultipartBody.FORM)

            // Dynamically build the map JSON
            val map = "{ " + (0 until fileCount).joinToString(", ") { "\"$it\": [\"variables.file$it\"]" } + " }"

            builder.addFormDataPart("operations", updatedOperations)
            // For two files the map is { "0": ["variables.file0"], "1": ["variables.file1"] },
            // which matches the variable names produced by the placeholders.
            builder.addFormDataPart("map", map)

            // Part names are the list indices, matching the keys in the map. Every file is
            // labelled image/jpg whatever its content.
            files.forEachIndexed { index, file ->
                builder.addFormDataPart(
                    "$index",
                    file.name,
                    file.asRequestBody("image/jpg".toMediaType())
                )
            }

            builder.build()
        }
        else {
            // Without uploads, the serialized operations are the whole body.
            operations.toRequestBody("application/json".toMediaType())
        }
    }
}
