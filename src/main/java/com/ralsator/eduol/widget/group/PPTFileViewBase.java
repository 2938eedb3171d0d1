/*
 * FrameLayout holding a full-size TbsReaderView that opens a local file chosen by its extension.
 * openFile does nothing for a missing file, asks the reader whether it supports the extension, and
 * then passes the file path together with a temp directory in the app cache. release calls the
 * reader's onStop.
 */
package com.ralsator.eduol.widget.group;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

/**
 * 课件（ppt / pdf / doc）阅读视图，由 TBS 的 TbsReaderView 显示本地文件
 */
public class PPTFileViewBase extends FrameLayout {

    private final TbsReaderView readerView;

    public PPTFileViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        readerView = new TbsReaderView(context, new TbsReaderView.ReaderCallback() {
            // Reader callbacks are ignored.
            @Override
            public void onCallBackAction(Integer actionType, Object args, Object result) {
            }
        });
        addView(readerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void openFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        String name = file.getName();
        // The extension is the text after the last dot: report.final.pptx gives pptx, and a name
        // with no dot gives an empty string.
        String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1);
        // A file whose type the reader does not accept is left unopened, and no error is reported.
        if (readerView.preOpen(ext, false)) {
            // Temp directory under the app's cache dir, created when absent.
            File temp = new File(getContext().getCacheDir(), "TbsReaderTemp");
            if (!temp.exists()) {
                temp.mkdirs();
            }
            Bundle bundle = new Bundle();
            bundle.putString("filePath", file.getAbsolutePath());
            bundle.putString("tempPath", temp.getAbsolutePath());
            readerView.openFile(bundle);
        }
    }

    public void release() {
        readerView.onStop();
    }
}
