package za.co.immedia.alchemy.utils.cosmos_utils

import android.util.TypedValue
import android.widget.TextView

/** Below this, a size is an unset saved size (0) plus a heading's offset: the layout's size stays. */
private const val MIN_ARTICLE_TEXT_SIZE = 10f

fun setArticleTextSize(textView: TextView, size: Float) {
    if (size >= MIN_ARTICLE_TEXT_SIZE) textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size)
}

@JvmName("setTextViewArticleTextSize")
fun TextView.setArticleTextSize(size: Float) = setArticleTextSize(this, size)

/** Extra space between lines, added to the font's own. */
fun setArticleLineSpacing(textView: TextView, spacing: Float) = textView.setLineSpacing(spacing, 1.0f)
