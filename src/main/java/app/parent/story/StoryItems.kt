package app.parent.story

import eu.ralnovik.android.designsystem.KStory

/**
 * The story items the onboarding builds, in the words of [StoryStepLoader], as the design
 * system's [KStory.Story]: the hint is the top line, the title and message follow the image.
 */
internal fun KStory.Companion.StoryItem(
    topImageResId: Int,
    titleResId: Int,
    imageResId: Int,
    messageResId: Int,
    data: Int,
    ctaText: Int,
    messageColorResId: Int,
    ctaBackgroundResId: Int,
    hintBold: String? = null,
    referralCode: String = "",
    bold1Parameter: String? = null,
    bold2Parameter: String? = null,
) = KStory.Story(
    icon = topImageResId,
    hint = titleResId,
    image = imageResId,
    title = messageResId,
    message = data,
    button = ctaText,
    backgroundColor = messageColorResId,
    buttonColor = ctaBackgroundResId,
    messageValue = bold2Parameter,
    promoCode = referralCode,
    titleValue = bold1Parameter,
    hintValue = hintBold,
)

/** What the story's button does. */
internal var KStory.Story.action: (() -> Unit)?
    get() = onClick
    set(value) { onClick = value }

/** The name a story stands for: the value its hint shows (the parent's phone, the reward). */
internal val KStory.Story.name: String
    get() = hintValue.orEmpty()
