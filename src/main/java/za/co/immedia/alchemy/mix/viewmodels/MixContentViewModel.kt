/*
 * Every call runs in viewModelScope, so work still running is cancelled when the ViewModel is
 * cleared. getAdvert publishes its outcome through mixAdvert. react and deleteReaction send their
 * request and expose no result. runCatching absorbs every failure, so none of them reaches the
 * caller.
 */
package za.co.immedia.alchemy.mix.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import za.co.immedia.alchemy.remote.api.factory.MixContentApiFactory
import za.co.immedia.alchemy.remote.model.mix.AdvertModel
import za.co.immedia.alchemy.remote.model.mix.MixContentReaction
import za.co.immedia.alchemy.utils.TenantConfig

/** The tenant's pre-roll adverts and the user's reactions to mix items. */
class MixContentViewModel : ViewModel() {

    private val adverts = MutableLiveData<List<AdvertModel?>?>()

    /** The adverts, or null when they could not be loaded. */
    val mixAdvert: LiveData<List<AdvertModel?>?>
        get() = adverts

    fun getAdvert() {
        viewModelScope.launch {
            // A thrown error, a null body or an empty list all become null, so observers need to
            // check for only one "no adverts" case.
            adverts.value = runCatching { MixContentApiFactory.getInstance().getAdverts(TenantConfig.getId()).body() }
                .getOrNull()?.takeIf { it.isNotEmpty() }
        }
    }

    fun react(id: String?, reaction: MixContentReaction) {
        // A null id returns from the coroutine before any request is made. deleteReaction below
        // does the same.
        viewModelScope.launch { runCatching { MixContentApiFactory.getInstance().react(TenantConfig.getId(), id ?: return@launch, reaction) } }
    }

    fun deleteReaction(id: String?) {
        viewModelScope.launch { runCatching { MixContentApiFactory.getInstance().deleteReaction(TenantConfig.getId(), id ?: return@launch) } }
    }
}
