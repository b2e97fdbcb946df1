/*
 * Saves, removes, counts and lists bookmarked articles by their key column, which is quoted
 * because KEY is an SQLite keyword. Since key is the primary key, count returns 0 or 1. getAll
 * lists the highest rowid first, and a replacing insert gets a new rowid, so it moves to the top.
 */
package za.co.immedia.alchemy.dlc.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import za.co.immedia.alchemy.dlc.database.entities.NewsArticleEntity

@Dao
interface NewsArticleDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(article: NewsArticleEntity)

    @Query("DELETE FROM news_article WHERE `key` = :key")
    fun delete(key: Long)

    @Query("SELECT COUNT(*) FROM news_article WHERE `key` = :key")
    fun count(key: Long): Int

    @Query("SELECT * FROM news_article ORDER BY rowid DESC")
    fun getAll(): List<NewsArticleEntity>
}
