// Stand-in replacement of androidx data-binding's runtime (the real one is not served on Maven
// Central). Only the members this project calls are provided.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding that knows its root view. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}
