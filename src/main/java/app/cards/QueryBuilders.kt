package app.cards

import io.github.wax911.library.model.request.QueryContainerBuilder

/**
 * Starts the variables of one GraphQL request.
 */
object QueryBuilders {

    fun newQuery(): QueryContainerBuilder = QueryContainerBuilder()
}
