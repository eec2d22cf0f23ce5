package eu.ralnovik.android.data.models

/**
 * Names the target platform choice: Android only, iOS only, or both.
 */
enum class DevicePlatformTarget {
    ANDROID, IOS, BOTH
}
