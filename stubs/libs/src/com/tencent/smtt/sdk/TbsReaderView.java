/*
 * Stand-in for Tencent TBS's document reader (not served by any registry): the view behind the
 * app's PPTFileViewBase. There is no document engine here, so preOpen answers that no file type
 * can be opened and the view shows nothing.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class TbsReaderView extends FrameLayout {

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
    }

    /**
     * Whether a file of this extension (e.g. "pdf", "ppt") can be opened: never.
     */
    public boolean preOpen(String fileExt, boolean always) {
        return false;
    }

    /**
     * bundle: "filePath" (the file) and "tempPath" (a work folder). Shows nothing.
     */
    public void openFile(Bundle bundle) {
    }

    public void onStop() {
    }

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }
}
