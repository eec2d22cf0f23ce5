/*
 * Shows announcement cards in a HorizontalPager whose page count comes from a locally held,
 * mutable copy of the cards. Because of that copy, closing a card can shrink the pager without a
 * new list from the caller. Each page is a tinted card with an image, a close cross, a title and a
 * subtitle. The cross hands its page, the scope, the states and the card to ShowCardLambda. A row
 * of dots under the pager follows pagerState.currentPage.
 */
package announcement.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme2.colors
import app.theme2.typography
import app.ui.clickable.rippleClickable
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.compose.theme.colors.ThemeColor
import eu.ralnovik.android.designsystem.compose.theme.colors.resolveColor

/**
 * The announcement [cards] in a horizontal pager: a card opens its target when tapped and leaves
 * the pager when closed (the pager first moves to a neighbour). The texts and the page dots below
 * take [textColor]; the dots show only with more than one card.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun BannerCarousel(cards: List<CardPagerUiModel>, textColor: ThemeColor, modifier: Modifier = Modifier) {
    // Tied to the composition and handed only to the close cross's handler, so work it launches is
    // cancelled when the carousel leaves.
    val scope = rememberCoroutineScope()
    // A new list of cards replaces the local copy, and with it the cards closed since.
    val cardsState = remember(cards) { mutableStateOf(cards.toMutableStateList()) }
    // Starts at 0 and is remembered without keys, so it outlives a new cards list. In this code it
    // is only passed to ShowCardLambda.
    val listState = remember { mutableIntStateOf(0) }
    // This is keyed on the list object. derivedStateOf reads the size of the snapshot list, so a
    // removal updates it too: three cards with one closed gives 2.
    val pageCountState = remember(cardsState.value) { derivedStateOf { cardsState.value.size } }
    // The pageCount lambda reads pageCountState, so the pager picks up each change in card count.
    val pagerState = rememberPagerState(initialPage = 0, pageCount = { pageCountState.value })

    Column(modifier = modifier.fillMaxWidth()) {
        // The 16dp side padding lets the neighbouring cards show at the edges, 8dp apart. The page
        // index reads cardsState.value[page], so the page count must stay tied to that list's
        // size.
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            pageSpacing = 8.dp,
            verticalAlignment = Alignment.Top,
        ) { page ->
            val card = cardsState.value[page]
            // The card's colour is drawn at 15% alpha. Clip comes before background and clickable,
            // so the tint and the ripple keep the 16dp corners. Padding comes last, so the whole
            // card, padding included, takes taps.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(colors.resolveColor(card.color).copy(alpha = 0.15f))
                    .rippleClickable(enabled = true, onClick = card.onClicked)
                    .padding(16.dp)
            ) {
                Row(verticalAlignment = Alignment.Top) {
                    // weight(1f) gives the image all the width the 24dp cross leaves. Fit keeps
                    // the whole image within the 96dp height.
                    GlideImage(
                        model = card.img,
                        contentDescription = null,
                        modifier = Modifier.weight(1f).height(96.dp),
                        contentScale = ContentScale.Fit,
                    )
                    // The cross's own clickable sits inside the card's clickable. A tap on it
                    // reaches ShowCardLambda rather than card.onClicked.
                    Image(
                        painter = painterResource(R.drawable.ic_cross),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(colors.resolveColor(textColor)),
                        modifier = Modifier
                            .size(24.dp)
                            .rippleClickable(enabled = true, onClick = ShowCardLambda(page, scope, listState, pagerState, pageCountState, card, cardsState))
                    )
                }
                // title holds the kicker that toCardModel puts there.
                Text(
                    text = card.title.asString(LocalContext.current),
                    modifier = Modifier.padding(top = 8.dp),
                    color = colors.resolveColor(textColor),
                    style = typography.bodyBold
                )
                Text(
                    text = card.subtitle.asString(LocalContext.current),
                    color = colors.resolveColor(textColor),
                    style = typography.caption
                )
            }
        }

        // With zero or one card, no dots are drawn.
        if (pageCountState.value > 1) {
            Row(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center
            ) {
                // There is one dot per page. On page 1 of three, the alphas are 0.3, 0.9, 0.3.
                repeat(pageCountState.value) { i ->
                    val alpha = if (pagerState.currentPage == i) 0.9f else 0.3f
                    // The padding comes before background, so each 8dp dot has 4dp of space on
                    // either side, which puts 8dp between neighbours.
                    Box(
                        modifier = Modifier
                            .padding(horizontal = 4.dp)
                            .background(colors.resolveColor(textColor).copy(alpha = alpha), CircleShape)
                            .size(8.dp)
                    )
                }
            }
        }
    }
}
