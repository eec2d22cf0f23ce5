/*
 * Gives each confetto a bitmap picked uniformly at random from the list; an empty list makes
 * nextInt throw.
 */
package app.dialogs

import android.graphics.Bitmap
import com.github.jinatonic.confetti.ConfettoGenerator
import com.github.jinatonic.confetti.confetto.BitmapConfetto
import java.util.Random

class EmojiListProvider(private val emojis: List<Bitmap>) : ConfettoGenerator {

    override fun generateConfetto(random: Random): BitmapConfetto {
        return BitmapConfetto(emojis[random.nextInt(emojis.size)])
    }
}
