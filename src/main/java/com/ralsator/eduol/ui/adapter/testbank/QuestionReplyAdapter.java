/*
 * Binds each Topic in the given list to a course-comment row reused for questions and answers:
 * avatar, nickname, main text, and time with the user's area. getText is the hook subclasses use
 * to change the main text. The reply-preview block is hidden on every bind, so subclasses decide
 * when to show it.
 */
package com.ralsator.eduol.ui.adapter.testbank;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.testbank.Topic;
import com.ralsator.eduol.ui.adapter.ItemListAdapter;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.img.loader.ImageLoader;

import java.util.List;

/**
 * 问答的回复列表：头像、昵称、回复内容、时间和地区。
 */
public class QuestionReplyAdapter extends ItemListAdapter<Topic> {

    protected Activity activity;
    protected List<Topic> topics;

    public QuestionReplyAdapter(Activity activity, List<Topic> topics) {
        this.activity = activity;
        this.topics = topics;
    }

    @Override
    protected List<Topic> getItems() {
        return topics;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.course_comment_item, parent, false);
            // 评论条目里的评分、点赞和日期在问答里不用
            convertView.findViewById(R.id.rb_item_rv_course_comment).setVisibility(View.GONE);
            convertView.findViewById(R.id.like).setVisibility(View.GONE);
            convertView.findViewById(R.id.tv_item_rv_course_comment_date).setVisibility(View.GONE);
        }
        Topic topic = topics.get(position);
        // A topic without a user passes null as the image URL and shows an empty nickname.
        ImageLoader.loadImage((ImageView) convertView.findViewById(R.id.ccommt_perimg), topic.getUser() == null ? null : topic.getUser().getSmalImageUrl());
        ((TextView) convertView.findViewById(R.id.ccommt_uname)).setText(topic.getUser() == null ? "" : topic.getUser().getNickName());
        ((TextView) convertView.findViewById(R.id.ccommt_context)).setText(getText(topic));
        ((TextView) convertView.findViewById(R.id.ccommt_date)).setText(AppUtils.formatTime(topic.getRecordTime()) + "   来自" + topic.getUserAddr());
        // Reset on every bind, so a recycled row never keeps a preview that a subclass turned on
        // for an earlier topic.
        convertView.findViewById(R.id.ccommt_listrepleyview).setVisibility(View.GONE);
        return convertView;
    }

    /**
     * 回复显示内容
     */
    protected String getText(Topic topic) {
        return topic.getContent();
    }
}
