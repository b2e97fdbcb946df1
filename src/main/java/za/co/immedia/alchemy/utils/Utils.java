/*
 * Hides an activity's soft keyboard and converts dp to pixels with the context's display density.
 */
package za.co.immedia.alchemy.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Utils {

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // When no view has focus, the decor view's window token still identifies the window to
            // hide the keyboard from.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static float convertDpToPixel(float dp, Context context) {
        // E.g. 8dp at density 2.0 gives 16f; the result is not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
