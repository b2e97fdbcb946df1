/*
 * Fills the removable-list screen with the user's blocked members. The list comes from the network
 * manager, each row shows a username, and confirming a removal unblocks the member by id.
 */
package za.co.immedia.alchemy.ui.contentmoderation

import za.co.immedia.alchemy.R
import za.co.immedia.alchemy.models.BlockedMember

/** The members the user has blocked; a tap unblocks one. */
class BlockedMembersActivity : RemovableListActivity<BlockedMember>() {
    override val titleRes = R.string.blocked_members
    override val emptyRes = R.string.blocked_members_empty
    override val confirmRes = R.string.blocked_members_confirm
    override val actionRes = R.string.blocked_members_unblock

    override fun load() = networkManager.getBlockedMembers()

    override fun remove(item: BlockedMember) = networkManager.unblockMember(item.id)

    /**
     * A null username gives an empty row label.
     */
    override fun label(item: BlockedMember) = item.username.orEmpty()
}
