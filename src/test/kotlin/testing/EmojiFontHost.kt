package testing

import android.graphics.Typeface
import android.os.Looper
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo
import org.robolectric.nativeruntime.DefaultNativeRuntimeLoader
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * The emoji font of this host. On a device, the manifest's EmojiCompatInitializer asks the system's
 * downloadable-font provider for the emoji font; this host has no such provider, and the bundled
 * emoji font (emoji2-bundled) is not served, so EmojiCompat would never load and every
 * EmojiCompat.get().process would throw. Before each test, the host configures EmojiCompat (once per
 * sandbox, as EmojiCompat keeps its first configuration) with [SystemEmojiFont]; the initializer that
 * the startup provider runs in each test then finds it configured and loads it after the first
 * resume, as it does on a device.
 */
class EmojiFontHost : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val type = try {
            Class.forName("testing.SystemEmojiFont", true, Thread.currentThread().contextClassLoader)
        } catch (e: ClassNotFoundException) {
            return
        }
        type.getMethod("install").invoke(null)
    }
}

/**
 * Emoji drawn by the system font, with no emoji metadata: EmojiCompat loads at once and replaces no
 * emoji (they stay as the text's own characters).
 */
class SystemEmojiFont private constructor() : EmojiCompat.Config(EmojiCompat.MetadataRepoLoader { it.onLoaded(MetadataRepo.create(Typeface.DEFAULT)) }) {
    companion object {
        @JvmStatic
        fun install() {
            if (!EmojiCompat.isConfigured()) {
                // The first test of a sandbox gets here before Robolectric prepares the main looper
                // on this same thread, and EmojiCompat posts to it: prepare it as Robolectric does.
                if (Looper.getMainLooper() == null) Looper.prepareMainLooper()
                // Robolectric loads its native runtime right after this hook, and the config makes a
                // Paint, which in the native graphics mode needs it: load it first, as Robolectric does.
                DefaultNativeRuntimeLoader.injectAndLoad()
                EmojiCompat.init(SystemEmojiFont().setMetadataLoadStrategy(EmojiCompat.LOAD_STRATEGY_MANUAL))
                EmojiCompat.get().load()
            }
        }
    }
}
