package za.co.immedia.alchemy.cosmos.helper

import android.content.Context
import za.co.immedia.helperkit.helper.AppHelper

object CosmosWidgetHelper {
    /** The signed-in reader's news token, or "" for a guest. */
    fun getAccessToken(context: Context): String = AppHelper.getInstance().getCosmosUser(context)?.token ?: ""
}
