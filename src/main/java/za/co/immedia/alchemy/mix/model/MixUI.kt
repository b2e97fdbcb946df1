package za.co.immedia.alchemy.mix.model

/** How a mix tab's items are drawn. */
enum class MixUI {
    REWIND,
    ARENA_VIDEO
}
