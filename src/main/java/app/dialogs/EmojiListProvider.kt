package app.dialogs

import android.graphics.Bitmap
import com.github.jinatonic.confetti.ConfettoGenerator as EmojiGenerator
import com.github.jinatonic.confetti.confetto.BitmapConfetto as BitmapItem
import java.util.Random

class EmojiListProvider(private val emojis: List<Bitmap>) : EmojiGenerator {

    override fun generateConfetto(random: Random): BitmapItem {
        // An empty list makes nextInt throw, so at least one bitmap is required.
        return BitmapItem(emojis[random.nextInt(emojis.size)])
    }
}
