package za.co.immedia.alchemy.rewind.model

import java.io.Serializable

/** Something the player can play: a live stream's source, or an item built for it. */
open class Stream(var url: String? = null) : Serializable
