package api

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app's connectivity watch: lifecycle.ApplicationLifecycleObserver registers [networkCallback]
 * for [networkRequest] while the app is in the foreground, and cancels [job] when it leaves.
 */
class ApiClient(context: Context) {

    val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val networkRequest: NetworkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .build()

    val job: Job = Job()

    /** Whether the device is online: read from the active network, then kept by [networkCallback]. */
    val isLoaded = MutableStateFlow(connectivityManager.activeNetworkInfo?.isConnected == true)

    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            isLoaded.value = true
        }

        override fun onLost(network: Network) {
            isLoaded.value = false
        }
    }
}
