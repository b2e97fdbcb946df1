package za.co.immedia.alchemy.telemetry.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import za.co.immedia.alchemy.dlc.database.OfflineDatabase
import za.co.immedia.alchemy.factory.GsonFactory
import za.co.immedia.alchemy.remote.api.factory.MixContentApiFactory
import za.co.immedia.alchemy.telemetry.database.entities.QueuedTelemetry
import za.co.immedia.helperkit.telemetry.models.TelemetryModel

/** Sends telemetry events: at once, or kept in the queue and sent with whatever is queued. */
class TelemetryViewModelV2 : ViewModel() {

    fun postTelemetry(model: TelemetryModel) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching { MixContentApiFactory.getInstance().postTelemetry(listOf(GsonFactory.getInstance().toJsonTree(model))) }
        }
    }

    /** Stores the event, then sends every queued event; those sent leave the queue. */
    fun queue(item: QueuedTelemetry) {
        viewModelScope.launch(Dispatchers.IO) {
            val dao = OfflineDatabase.getInstance().queuedTelemetryDao()
            dao.insert(item)
            val queued = dao.getAll()
            val sent = runCatching {
                MixContentApiFactory.getInstance().postTelemetry(queued.map { JsonParser.parseString(it.json) }).isSuccessful
            }
            if (sent.getOrDefault(false)) dao.delete(queued)
        }
    }
}
