/*
 * Draws the profile header for the two states of ProfileUiState: a full header with cover image,
 * avatar, name, contacts, an action button and two tabs, or a shimmering skeleton of the same
 * layout while loading. ProfileContent picks the variant, and both variants stack a cover-height
 * area under a status-bar-padded column. The selected tab index and all click callbacks come from
 * the caller or the state object. The composables below hold no state of their own beyond the
 * contact preview list.
 */
package app.profile.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.avatar2.Size2
import app.avatar2.AvatarComposables.UserAvatar
import ui.button.ColoredButton
import ui.button.KButtonThemeColors
import app.ui.clickable.rippleClickable
import com.bumptech.glide.integration.compose.CrossFade
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import ui.topbar.InnerTopBarComponent
import ui.topbar.NavigationIcon
import ui.topbar.InnerTopBarUiModel
import app.profile.ui.ProfileViewModel.ProfileUiState
import io.shimmer
import tabs.KTabs
import tabs.KTabItemUiModel
import tabs.KTabUiModel
import app.ui.text.UiText
import app.theme2.colors
import app.theme2.shapes
import app.theme2.typography
import app.ui.text3.pxToDp

/**
 * Chooses the header by state type: Loading gives the skeleton and Data gives the full header. Any
 * other ProfileUiState subtype draws nothing. Because the caller owns selectedItem, the
 * highlighted tab stays the same when the state switches from Loading to Data.
 */
@Composable
fun ProfileContent(
    state: ProfileUiState,
    selectedItem: Int,
    onSelectedItem: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    when (state) {
        is ProfileUiState.Loading -> {
                ProfileCompactContent(state, selectedItem, onSelectedItem, modifier)
        }

        is ProfileUiState.Data -> {
                ProfileFullContent(state, selectedItem, onSelectedItem, modifier)
        }

        else -> {}
    }
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ProfileFullContent(
    content: ProfileUiState.Data,
    selectedTab: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Top inset minus bottom inset of the status bars, in pixels, passed through pxToDp. For the
    // status bar the bottom inset is normally zero, so this is its height; with a 24dp status bar
    // the cover below becomes 144dp tall.
    val statusBarHeight = (WindowInsets.statusBars.getTop(LocalDensity.current) -
        WindowInsets.statusBars.getBottom(LocalDensity.current)).pxToDp()
    // Box draws its children in order, so the cover image is painted first and the column of
    // header content is laid over it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(colors.background.primary)
    ) {
        // The cover is 120dp plus the status bar height, so it reaches behind the status bar while
        // the column below starts under it through statusBarsPadding. Tapping the cover calls
        // onCoverClick.
        GlideImage(
            model = content.coverUrl,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp + statusBarHeight)
                .rippleClickable(enabled = true, onClick = { content.onCoverClick() }),
            contentScale = ContentScale.FillHeight,
            transition = CrossFade
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
        ) {
            // The back icon uses the on-color tint because it sits over the cover image; the
            // skeleton uses iconPrimary over its shimmer instead.
            InnerTopBarComponent(
                InnerTopBarUiModel(
                    NavigationIcon.Back(onClick = content.onBackButtonClick),
                    iconColor = ThemeColor.iconPrimaryOnColor
                )
            )
            // While isAvatarLoading is true the avatar shows a progress indicator and ignores
            // taps.
            ProfileActionButton(
                avatar = content.userAvatar,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 12.dp),
                isLoading = content.isAvatarLoading,
                onClick = content.onAvatarClick
            )
            // The top padding comes before fillMaxWidth and the horizontal padding after it, so
            // the name spans the full width less 40dp on each side and is centred in that space.
            Text(
                text = content.userAvatar.fullName,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp),
                textAlign = TextAlign.Center,
                style = typography.title3Bold.copy(color = colors.text.primary)
            )
            // Centred under the name; an empty contactList shows an add-user icon instead of
            // avatars.
            ContactList(
                list = content.contactList,
                contactListText = content.contactListText,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 4.dp),
                onClick = content.onContactListClick
            )
            // The top and bottom padding of 24dp separate the button from the contacts above and
            // the tabs below; the skeleton reserves the same space for it.
            ColoredButton(
                title = content.lorviNia,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp)
                    .padding(top = 24.dp, bottom = 24.dp),
                themeColors = KButtonThemeColors.secondaryPreset(),
                onClick = content.onLorviNiaClick,
                startIcon = R.drawable.ic_default_link
            )
            // Tab indices are fixed: the first tab reports 0 and the second reports 1 through
            // onTabSelected. selectedTab should be one of these for a tab to show as selected.
            KTabs(
                KTabUiModel(
                    listOf(
                        KTabItemUiModel(
                            text = UiText.ResourceText(R.string.profile_main_header_tab_my_profile),
                            isEnabled = true,
                            onTabClick = { onTabSelected(0) }
                        ),
                        KTabItemUiModel(
                            text = UiText.ResourceText(R.string.profile_main_header_tab_parameters),
                            isEnabled = true,
                            onTabClick = { onTabSelected(1) }
                        ),
                    ),
                    selectedTab
                ),
                modifier = Modifier
                    .background(colors.background.primary)
                    .padding(horizontal = 40.dp)
            )
        }
    }
}

/** Skeleton version of the profile header shown while the profile loads. */
@Composable
fun ProfileCompactContent(
    state: ProfileUiState.Loading,
    selectedTab: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Same status bar height as in the full header, so the skeleton cover has the same height as
    // the real one.
    val statusBarHeight = (WindowInsets.statusBars.getTop(LocalDensity.current) -
        WindowInsets.statusBars.getBottom(LocalDensity.current)).pxToDp()
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(colors.background.primary)
    ) {
        // Shimmering placeholder for the cover image, with the same 120dp plus status bar height.
        Box(
            modifier = Modifier
                .shimmer()
                .fillMaxWidth()
                .height(120.dp + statusBarHeight)
        )
        // Each placeholder below matches the padding and alignment of the matching element in
        // ProfileFullContent, so the layout does not jump when the data arrives.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
        ) {
            // Tinted iconPrimary because there is no cover image behind it yet.
            InnerTopBarComponent(
                InnerTopBarUiModel(
                    NavigationIcon.Back(onClick = state.onBackButtonClick),
                    iconColor = ThemeColor.iconPrimary
                )
            )
            // Sized with the same Size2.XXLarge as ProfileActionButton. Clipping before
            // shimmer keeps the shimmer inside the circle.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 12.dp)
                    .clip(CircleShape)
                    .background(colors.background.secondary)
                    .shimmer()
                    .size(Size2.XXLarge.dp)
            )
            // Name placeholder. Its height is the numeric font size of title3Bold read as dp, so a
            // font size of 20 gives a 20dp bar.
            Box(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp)
                    .clip(shapes.small)
                    .height(typography.title3Bold.fontSize.value.dp)
                    .shimmer()
            )
            // Contact row placeholder with a fixed 24dp by 150dp size, since the real row's width
            // depends on its text.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 4.dp)
                    .clip(shapes.small)
                    .height(24.dp)
                    .width(150.dp)
                    .shimmer()
            )
            // Button placeholder with the height of the medium button size and the large corner
            // shape, inside the same 40dp side and 24dp vertical padding as the real button.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp)
                    .padding(top = 24.dp, bottom = 24.dp)
                    .clip(shapes.large)
                    .height(ui.button.KButtonSize.mediumSize().height)
                    .shimmer()
            )
            // Same tabs as the full header, so the user can switch tabs before the profile has
            // loaded.
            KTabs(
                KTabUiModel(
                    listOf(
                        KTabItemUiModel(
                            text = UiText.ResourceText(R.string.profile_main_header_tab_my_profile),
                            isEnabled = true,
                            onTabClick = { onTabSelected(0) }
                        ),
                        KTabItemUiModel(
                            text = UiText.ResourceText(R.string.profile_main_header_tab_parameters),
                            isEnabled = true,
                            onTabClick = { onTabSelected(1) }
                        ),
                    ),
                    selectedTab
                ),
                modifier = Modifier
                    .background(colors.background.primary)
                    .padding(horizontal = 40.dp)
            )
        }
    }
}

/**
 * Shows the avatar at Size2.XXLarge with a progress indicator centred over it while isLoading is
 * true.
 */
@Composable
fun ProfileActionButton(
    avatar: ProfileAvatarUiModel,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
    onClick: () -> Unit = {}

) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The background is drawn before the clip, so it stays a full circle. The clip gives three
        // corners a 50dp radius, while CornerSize(19) is 19 percent of the size, which rounds the
        // bottom-end corner less. The clickable comes after the clip, so its ripple stays inside
        // that shape. Taps are off while loading.
        UserAvatar(
            fullName = avatar.fullName,
            size = Size2.XXLarge,
            modifier = Modifier
                .background(colors.background.primary, CircleShape)
                .clip(
                    RoundedCornerShape(
                        topStart = CornerSize(50.dp),
                        topEnd = CornerSize(50.dp),
                        bottomEnd = CornerSize(19),
                        bottomStart = CornerSize(50.dp)
                    )
                )
                .rippleClickable(enabled = !isLoading, onClick = { onClick() }),
            label = avatar.label,
        )
        // Fades the indicator in and out as isLoading changes; contentAlignment on the Box centres
        // it over the avatar.
        AnimatedVisibility(visible = isLoading) {
            CircularProgressIndicator()
        }
    }
}

/**
 * A single tappable row: the avatar preview or an add-user icon, followed by contactListText. Any
 * tap in the row calls onClick.
 */
@Composable
fun ContactList(
    list: List<ProfileAvatarUiModel>,
    contactListText: UiText,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // wrapContentWidth lets the row shrink to its content inside the incoming width, and the clip
    // after it keeps the ripple inside the small rounded shape.
    Row(
        modifier = modifier
            .padding(horizontal = 8.dp)
            .wrapContentWidth()
            .clip(shapes.small)
            .rippleClickable(enabled = true, onClick = { onClick() }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // An empty list shows a 24dp add-user icon in place of avatars. The text after it is
        // always shown.
        if (list.isEmpty()) {
            Icon(
                painter = painterResource(R.drawable.ic_default_user_plus),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = colors.icon.primary
            )
        } else {
            ContactPreviewRow(list = list)
        }

        // UiText is resolved with the current Context and then drawn in the secondary text colour,
        // 4dp after the icon or avatars.
        Text(
            text = contactListText.toAnnotatedString(LocalContext.current),
            modifier = Modifier.padding(start = 4.dp),
            style = typography.body3Medium.copy(color = colors.text.secondary)
        )
    }
}

/** Overlapping avatars of the first three contacts. */
@Composable
fun ContactPreviewRow(list: List<ProfileAvatarUiModel>) {
    Box(modifier = Modifier) {
        // At most three avatars are shown; a shorter list shows all of them. The preview is taken
        // again whenever the list changes and kept across other recompositions.
        val previewAvatars = remember(list) { mutableStateOf(list.take(3)) }
        // The avatars are stacked in a Box. Each one is shifted from the start by
        // (Size2.XXSmall.dp minus 8dp) times its index, so each overlaps the one before by 8dp and
        // is drawn on top of it. If XXSmall were 24dp, the offsets would be 0, 16 and 32dp. A
        // circle of the primary background is painted behind each avatar.
        previewAvatars.value.forEachIndexed { index, item ->
            UserAvatar(
                fullName = item.fullName,
                size = Size2.XXSmall,
                modifier = Modifier
                    .padding(start = (Size2.XXSmall.dp - 8.dp) * index)
                    .background(colors.background.primary, CircleShape),
                label = item.label,

            )
        }
    }
}
