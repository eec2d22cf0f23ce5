/*
 * Adapts a full name and optional avatar URL into a FileInfo sized Size2.XXLarge.
 */
package app.profile.ui

import app.avatar2.FileInfo
import app.avatar2.Size2

data class ProfileAvatarUiModel(
    private val _fullName: String,
    private val _avatarUrl: String?
) : FileInfo(
    _fullName,
    Size2.XXLarge,
    null,
    _avatarUrl,
    true)
