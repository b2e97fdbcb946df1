package za.co.immedia.alchemy.mix.model

/** Which screen a mix tab opens: the news feed, the on-demand catalogue, or the plain feed. */
enum class MixLayout {
    DEFAULT,
    ARENA_NEWS,
    ONDEMAND
}
