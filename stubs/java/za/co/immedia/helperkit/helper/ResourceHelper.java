// Stand-in for the maker's resource helper: colours read from the context's resources.
package za.co.immedia.helperkit.helper;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class ResourceHelper {

    private final Context context;

    public ResourceHelper(Context context) {
        this.context = context;
    }

    public int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
