/*
 * Reports whether the active network has a cellular transport. There is no active network or
 * capabilities, the answer is false.
 */
package za.co.immedia.alchemy.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class NetworkInterfaceManager private constructor(context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /** True when the active network goes over mobile data. */
    val isMobileDataConnected: Boolean
        get() = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true

    companion object {
        /**
         * Each call builds a separate manager that looks up the service from the given context.
         */
        fun newInstance(context: Context) = NetworkInterfaceManager(context)
    }
}
