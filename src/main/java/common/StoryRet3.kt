package common

import binding.CardLayoutBinding

/**
 * Start action of KStoryImg's image cross-fade: fades the previous story image (imageTwo) out over
 * 800 ms while the current one fades in, as FadeOutRunnable does for the title.
 */
class StoryRet3(
    private val binding: CardLayoutBinding,
    private val step: Int,
) : Runnable {
    override fun run() {
        binding.imageTwo.animate().alpha(0f).setDuration(800L * step).start()
    }
}
