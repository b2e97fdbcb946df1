package za.co.immedia.alchemy.dlc.database.entities

import androidx.room.Embedded
import androidx.room.Entity
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem

/** A bookmarked article, kept whole so the bookmarks list reads without a network. */
@Entity(tableName = "news_article", primaryKeys = ["key"])
data class NewsArticleEntity(@Embedded val newsItem: NewsGetAllResponseItem)
