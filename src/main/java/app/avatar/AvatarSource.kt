package app.avatar

/**
 * Where a new avatar comes from, in the order of the source dialog's result codes (0, 1, 2).
 */
enum class AvatarSource {
    CAMERA,
    GALLERY,
    SNAPCHAT,
}
