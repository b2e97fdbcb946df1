/*
 * Builds one Retrofit client for MixContentApi the first time it is asked for, and hands out that
 * same instance afterwards.
 */
package za.co.immedia.alchemy.remote.api.factory

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.factory.GsonFactory
import za.co.immedia.alchemy.remote.api.MixContentApi

/** The mix content API at the app's base_url. */
object MixContentApiFactory {

    /**
     * lazy builds the client on the first getInstance, once the app context can supply base_url.
     */
    private val api: MixContentApi by lazy {
        // Scalars is added before Gson because Retrofit uses the first converter that accepts a
        // type, so String answers are read as plain text.
        Retrofit.Builder()
            .baseUrl(App.getAppContext().getString(R.string.base_url) + "/")
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.getInstance()))
            .build()
            .create(MixContentApi::class.java)
    }

    @JvmStatic
    fun getInstance(): MixContentApi = api
}
