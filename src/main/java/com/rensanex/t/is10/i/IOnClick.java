/*
 * Single-method callback that passes the clicked View to its implementer.
 */
package com.rensanex.t.is10.i;

import android.view.View;

public interface IOnClick {
    void IonClick(View view);
}
