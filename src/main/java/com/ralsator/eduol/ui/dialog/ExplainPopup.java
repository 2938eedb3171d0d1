/*
 * Shows an XPopup dialog with a single confirm button. The title is fixed at construction and the
 * message is chosen on each call.
 */
package com.ralsator.eduol.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.ralsator.eduol.entity.other.PopViewBean;

/**
 * 学习记录的说明：正确率和学习时长怎么算。null 的标题、内容用默认的说明
 */
public class ExplainPopup {

    private Activity activity;
    private String title;

    public ExplainPopup(Activity activity, String title) {
        this.activity = activity;
        this.title = title == null ? "数据说明" : title;
    }

    public void show(View anchor, String message) {
        PopViewBean bean = new PopViewBean()
                .setTitle(title)
                .setMessage(message != null ? message : "正确率：做对的题数占做过的题数的比例。<br/>学习时长：每天观看课程视频的时长（小时）。")
                .setBtnYesName("知道了")
                .setShowBtnNo(false);
        // No listener is passed to DefaultDialog here.
        new XPopup.Builder(activity).asCustom(new DefaultDialog(activity, bean, null)).show();
    }
}
