package za.co.immedia.alchemy.ui.contentmoderation

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.UserDevice

/** The devices signed in to the account; a tap removes one, freeing its place. */
class MyDevicesActivity : RemovableListActivity<UserDevice>() {
    override val titleRes = R.string.my_devices
    override val emptyRes = R.string.my_devices_empty
    override val confirmRes = R.string.my_devices_confirm
    override val actionRes = R.string.my_devices_remove

    override fun load() = networkManager.getDevices()

    override fun remove(item: UserDevice) = networkManager.removeDevice(item.id)

    override fun label(item: UserDevice) = getString(R.string.my_devices_item, item.name, item.lastActive)
}
