/*
 * Converts dp values and dp dimension resources to whole pixels.
 */
package za.co.immedia.alchemy.utils.ui;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.DimenRes;

public class DisplayUtil {

    public static int dpToPx(float dp) {
        // Uses the system resources' density, not a Context's. E.g. 1.5dp at density 3.0 is 4.5,
        // which rounds to 5.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** A dimension resource (given in dp) in pixels. */
    public static int dpToPx(Context context, @DimenRes int dimen) {
        return context.getResources().getDimensionPixelSize(dimen);
    }
}
