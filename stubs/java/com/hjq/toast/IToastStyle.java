// Stand-in replacement of the style interface of the hjq ToastUtils library (JitPack only, not
// served on Maven Central): builds the view a toast shows.
package com.hjq.toast;

import android.content.Context;
import android.view.View;

public interface IToastStyle {

    /** The view that shows the text; it must hold a TextView with id android.R.id.message. */
    View createView(Context context);
}
