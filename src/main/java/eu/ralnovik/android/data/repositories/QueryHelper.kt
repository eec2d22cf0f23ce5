package eu.ralnovik.android.data.repositories

import android.os.Parcel
import io.github.wax911.library.model.request.QueryContainer
import io.github.wax911.library.model.request.QueryContainerBuilder

object QueryHelper {
    // Rethrows a failed result, then builds a query with a single variable; a null query uses the builder's default
    @JvmStatic
    fun createQuery(
        data: Result<*>,
        query: QueryContainer? = null,
        key: String,
        childId: String): QueryContainerBuilder {
        // Throws the stored exception for a failed result before any builder is made, so nothing
        // is returned on failure.
        data.getOrThrow()
        val builder = if (query == null) QueryContainerBuilder() else QueryContainerBuilder(query)
        builder.putVariable(key, childId)
        return builder
    }

    // Builds a query holding the single variable [variable]
    @JvmStatic
    fun createQuery(variable: String, value: Any?): QueryContainerBuilder =
        QueryContainerBuilder().putVariable(variable, value)

    @JvmStatic
    fun writeFlag(out: Parcel, flags: Int, flag: Boolean?) {
        out.writeInt(flags)
        // Throws when flag is null, so callers must always pass a value; true is written as 1 and
        // false as 0.
        out.writeInt(if (flag!!) 1 else 0)
    }
}
