package devtools

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.cards2.ChildCardsUseCase
import app.developermode.AppRestartAction
import app.developermode.LastFourDigitsFetcher
import app.di2.ModirumBaseViewModel
import app.preferences.PreferencesStore
import app.vault.SessionManager2
import com.batch.android.Batch
import eu.ralnovik.android.data.models.ResponseWrapper
import kotlinx.coroutines.launch
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * The developer menu's actions: the environment, the tokens, a forced 403, the language and the
 * last digits of a member's newest physical card.
 */
class DeveloperViewModel(
    val context: Context,
    val applicationController: SessionManager2,
    val applicationStorage: PreferencesStore,
    val getChildCardInteractor: ChildCardsUseCase
) : ModirumBaseViewModel() {

    /** Switches to [env] ("prod" or "dev"), signs out and starts the app over on the splash screen. */
    fun setEnvironment(env: String) {
        launch { AppRestartAction(this@DeveloperViewModel, env)() }
    }

    fun getToken(): String? = applicationStorage.getToken()

    /** The push token the device last received. */
    fun getPushToken(): String? = Batch.Push.getLastKnownPushToken()

    /** Fails a request with HTTP 403, so that the app's handling of a forbidden answer runs. */
    suspend fun trigger403(): ResponseWrapper<Any> = applicationController.networkService.request {
        throw HttpException(Response.error<Any>(403, "".toResponseBody()))
    }

    /** Sets the app's language to [language] (a language tag: "fr", "en"). */
    fun setLanguage(language: String) {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(language))
    }

    /** The last four digits of the newest physical card of the member [memberId]. */
    suspend fun fetchLastFourDigits(memberId: String): ResponseWrapper<String>? =
        LastFourDigitsFetcher(this, memberId).fetch()
}
