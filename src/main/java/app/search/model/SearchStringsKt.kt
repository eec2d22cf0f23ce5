/*
 * Extension helpers wrapping a raw string as a search Attribute or ObjectID.
 */
package app.search.model

import com.algolia.search.model.Attribute
import com.algolia.search.model.ObjectID

public fun String.toAttribute(): Attribute {
    return Attribute(
        raw = this
    )
}

public fun String.toObjectID(): ObjectID {
    return ObjectID(
        raw = this
    )
}
