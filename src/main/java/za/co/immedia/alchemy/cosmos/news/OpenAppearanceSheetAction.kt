/*
 * Callable that shows the article appearance bottom sheet over the fragment's activity and routes
 * the sheet's choices back to that fragment.
 */
package za.co.immedia.alchemy.cosmos.news

import androidx.appcompat.app.AppCompatActivity
import za.co.immedia.alchemy.cosmos.ui.bottomsheet.ArticleAppearanceBottomSheet

class OpenAppearanceSheetAction(
    private val fragment: CosmosNewsDetailFragment
) : () -> Unit {

    override fun invoke() {
        // baseActivity must be an AppCompatActivity for this cast to succeed.
        ArticleAppearanceBottomSheet.newBuilder(fragment.baseActivity as AppCompatActivity)
            .setArticleAppearanceActionListener(fragment)
            .show()
    }
}
