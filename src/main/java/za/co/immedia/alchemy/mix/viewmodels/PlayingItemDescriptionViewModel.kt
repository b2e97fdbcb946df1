package za.co.immedia.alchemy.mix.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The description of the item playing on a programme page, shared with its Description tab. */
class PlayingItemDescriptionViewModel : ViewModel() {
    val description = MutableLiveData<String?>()
}
