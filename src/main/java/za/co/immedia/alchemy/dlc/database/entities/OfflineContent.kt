/*
 * Holds one downloaded content item's fields, with path stored encrypted and decrypted on each
 * read using a key taken from cipher storage. Equality and hashing use id alone, so two records
 * with the same id are treated as duplicates in sets and maps whatever their other fields hold.
 */
package za.co.immedia.alchemy.dlc.database.entities

import za.co.immedia.alchemy.App
import za.co.immedia.alchemy.utils.StringUtils
import za.co.immedia.commonresourcekit.utils.keystore.CipherStorageFactory

class OfflineContent {
    var id:String = ""
    var contentId:String = ""
    var feedId:String = ""
    var path:String? = null
    var title:String = ""
    var description:String = ""
    var thumbnail:String? = null
    var image:String? = null
    var type:String? = null
    var length:Int? = 0
    var mixType:String? = null
    var author:String = ""
    var datePublished:String? = null
    var isPremium:Boolean = false
    var isFeatured:Boolean = false
    var isSponsored:Boolean = false
    var jsonModel:String? = null
    var timestamp:Long = System.currentTimeMillis()
    var eligibleForSharing:Boolean = false
    var shareUrl:String = ""

    /**
     * Each access builds the cipher storage, decrypts the "generic_key" entry and decrypts path
     * anew. Nothing is cached. It throws NullPointerException when path is null or the key lookup
     * returns null.
     */
    val decryptedPath: String get() {
        val cipherStorage = CipherStorageFactory.getInstance(App.getAppContext())
        val encryptedPath = this.path!!
        val keyData = cipherStorage.decrypt("generic_key", true)!!
        return StringUtils.decrypt(encryptedPath, keyData)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as OfflineContent
        return (id == other.id)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
