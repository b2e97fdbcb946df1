// Stand-in for androidx.viewbinding:viewbinding (served only outside the registries this build reaches):
// the one interface that the generated-style binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
