package app.dialogs

import android.graphics.Bitmap
import emoji.EmojiGenerator
import particles.BitmapItem
import java.util.Random

class EmojiListProvider(private val emojis: List<Bitmap>) : EmojiGenerator {

    override fun createEmoji(random: Random): BitmapItem {
        // An empty list makes nextInt throw, so at least one bitmap is required.
        return BitmapItem(emojis[random.nextInt(emojis.size)])
    }
}
