// Stand-in for io.github.wax911 retrofit-graphql (no registry serves it): only the members the app calls.
package io.github.wax911.library.model.request

/** Collects a request's variables; the converter sets the query and builds the container. */
class QueryContainerBuilder(private val queryContainer: QueryContainer = QueryContainer()) {

    fun setQuery(query: String?): QueryContainerBuilder = apply { queryContainer.query = query }

    fun putVariable(key: String, value: Any?): QueryContainerBuilder =
        apply { queryContainer.variables[key] = value }

    fun putVariables(values: Map<String, Any?>): QueryContainerBuilder =
        apply { queryContainer.variables.putAll(values) }

    fun getVariable(key: String): Any? = queryContainer.variables[key]

    fun containsKey(key: String): Boolean = queryContainer.variables.containsKey(key)

    fun build(): QueryContainer = queryContainer
}
