package app.avatar2

import androidx.compose.ui.graphics.Color

/**
 * Background and initials colours of an avatar without a picture; InitialsAvatar picks one from
 * the initials when none is given.
 */
enum class Decoration(val background: Color, val textColor: Color) {
    Purple(Color(0xFFE9DCFF), Color(0xFF4A1A9E)),
    Blue(Color(0xFFD8E6FF), Color(0xFF1B3F8F)),
    Coral(Color(0xFFFFDDD6), Color(0xFF8F2E1B)),
    Lime(Color(0xFFE6F7C8), Color(0xFF3C5A0D)),
}
