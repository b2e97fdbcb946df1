/*
 * Looks up string resources through a Context supplied by injection.
 */
package za.co.immedia.alchemy.utils

import android.content.Context
import androidx.annotation.StringRes
import javax.inject.Inject

class ResourceHelper @Inject constructor(private val context: Context) {

    fun getString(@StringRes id: Int): String = context.getString(id)
}
