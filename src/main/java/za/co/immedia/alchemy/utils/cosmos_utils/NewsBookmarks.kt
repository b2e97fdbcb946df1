/*
 * Keeps bookmarked news articles in the local database through DbHelper's news-article DAO:
 * saving, removing, checking and listing them by a numeric key.
 */
package za.co.immedia.alchemy.utils.cosmos_utils

import za.co.immedia.alchemy.database.DbHelper
import za.co.immedia.alchemy.dlc.database.entities.NewsArticleEntity
import za.co.immedia.alchemy.remote.model.news.NewsGetAllResponse.NewsGetAllResponseItem

/**
 * The item is copied with key replaced, so the stored entity carries the same key that delete and
 * count look up.
 */
fun saveArticleToDB(key: Long, item: NewsGetAllResponseItem) =
    DbHelper.getInstance().newsArticleDto().insert(NewsArticleEntity(item.copy(key = key)))

fun removeArticleFromBookmark(key: Long) = DbHelper.getInstance().newsArticleDto().delete(key)

/**
 * Any stored row with that key counts as bookmarked.
 */
fun isArticleExist(key: Long): Boolean = DbHelper.getInstance().newsArticleDto().count(key) > 0

/** The bookmarks, latest first. */
fun getBookmarkedArticleList(): List<NewsArticleEntity> = DbHelper.getInstance().newsArticleDto().getAll()
