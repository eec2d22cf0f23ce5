// Stand-in for io.github.wax911 retrofit-graphql (no registry serves it): only the members the app calls.
package io.github.wax911.library.model.request

/** The JSON body of a GraphQL request: the document and its variables. */
class QueryContainer(
    var query: String? = null,
    val variables: MutableMap<String, Any?> = LinkedHashMap(),
)
