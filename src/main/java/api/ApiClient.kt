package api

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.Job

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

    val networkCallback = object : ConnectivityManager.NetworkCallback() {}
}
