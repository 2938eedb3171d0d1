/*
 * Live room screen that reads a serialized VideoTeach extra named videoTeach and fills a back
 * button, the title, the teacher line and the notice page of a LiveMessageView; it has no
 * presenter.
 */
package com.ralsator.eduol.ui.activity.talkfun.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.video.VideoTeach;
import com.ralsator.eduol.ui.activity.talkfun.view.LiveMessageView;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;

/**
 * 直播间：标题、主讲老师和开播时间，下方是消息区。调用方另传 "token"（直播间 SDK 登录用）
 */
public class LiveNativeActivity extends BaseActivity {

    @Override
    protected int getResViewId() {
        return R.layout.live_native_activity;
    }

    @Override
    protected BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extra must be present: without it video is null and the getters below throw
        // NullPointerException.
        VideoTeach video = (VideoTeach) getIntent().getSerializableExtra("videoTeach");
        findViewById(R.id.live_native_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.live_native_title)).setText(video.getTitle());
        ((TextView) findViewById(R.id.live_native_teacher)).setText("主讲：" + video.getTeacherName());
        ((LiveMessageView) findViewById(R.id.live_native_message)).setNotice(video.getTitle() + "\n开播时间：" + video.getbTime());
    }
}
