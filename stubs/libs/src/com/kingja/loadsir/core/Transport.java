/*
 * Stand-in for the LoadSir library (not served by any registry): lets a caller change a state
 * page's view (e.g. its text) through LoadService.setCallBack.
 */
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

public interface Transport {
    void order(Context context, View view);
}
