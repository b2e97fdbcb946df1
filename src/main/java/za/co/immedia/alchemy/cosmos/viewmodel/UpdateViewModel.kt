package za.co.immedia.alchemy.cosmos.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Tells the screens of an activity that the bookmarks changed (true: one was added). */
class UpdateViewModel : ViewModel() {
    private val updated = MutableLiveData<Boolean>()
    val updateBoolean: LiveData<Boolean> = updated

    fun updateBoolean(value: Boolean) {
        updated.value = value
    }
}
