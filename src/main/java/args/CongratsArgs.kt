package args

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of the upsell congratulations page (graph_upsell): the name of the plan taken. */
data class CongratsArgs(val planName: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CongratsArgs = CongratsArgs(bundle.getString("planName").orEmpty())
    }
}
