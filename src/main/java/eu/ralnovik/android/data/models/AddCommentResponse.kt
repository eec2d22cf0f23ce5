/*
 * Answer of addComment: the comment, or the errors the mutation reported.
 */
package eu.ralnovik.android.data.models

data class AddCommentResponse(
    val addComment: AddComment? = null
) {
    data class AddComment(
        val comment: Comment? = null,
        val errors: List<NetworkError>? = null
    )
}
