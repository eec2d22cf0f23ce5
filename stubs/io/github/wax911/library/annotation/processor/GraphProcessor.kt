// Stand-in for io.github.wax911 retrofit-graphql (no registry serves it): only the members the app calls.
package io.github.wax911.library.annotation.processor

import android.content.res.AssetManager
import io.github.wax911.library.annotation.GraphQuery
import java.util.concurrent.ConcurrentHashMap

/** Loads the document named by a method's [GraphQuery] from assets/graphql/<name>.graphql, once. */
class GraphProcessor(private val assets: AssetManager?) {
    private val documents = ConcurrentHashMap<String, String>()

    fun getQuery(annotations: Array<Annotation>): String? {
        val name = annotations.filterIsInstance<GraphQuery>().firstOrNull()?.value ?: return null
        val manager = assets ?: return null
        return documents.getOrPut(name) {
            manager.open("graphql/$name.graphql").bufferedReader().use { it.readText() }
        }
    }
}
