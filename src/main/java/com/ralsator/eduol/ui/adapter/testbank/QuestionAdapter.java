/*
 * Adds two things to the reply row: a click that opens the topic's reply page, and, when the topic
 * has replies, a preview of the first one. Tapping the preview opens the same page in teacher
 * mode. Layout and user fields come from QuestionReplyAdapter; this class shows the topic title as
 * the main text.
 */
package com.ralsator.eduol.ui.adapter.testbank;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.testbank.Topic;
import com.ralsator.eduol.ui.activity.testbank.QuestionReplyAct;

import java.util.List;

/**
 * 一道题下的讨论：提问者和问题，下面是第一条回复（老师的解答）。
 * 点问题打开它的回复页；点第一条回复以老师模式打开，回复的是这条解答。
 */
public class QuestionAdapter extends QuestionReplyAdapter {

    public QuestionAdapter(Activity activity, List<Topic> topics) {
        super(activity, topics);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base bind hides the reply preview on every row, so it reappears here only for topics
        // that have replies; rows without replies stay hidden even when recycled.
        convertView = super.getView(position, convertView, parent);
        final Topic topic = topics.get(position);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReplies(topic, false);
            }
        });
        View replyView = convertView.findViewById(R.id.ccommt_listrepleyview);
        if (topic.getAskUserReplyList() != null && !topic.getAskUserReplyList().isEmpty()) {
            // Only element 0 is shown; a reply with no user shows an empty name before the colon.
            Topic reply = topic.getAskUserReplyList().get(0);
            replyView.setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(R.id.ccommt_reply_item_name)).setText(reply.getUser() == null ? "" : reply.getUser().getNickName());
            ((TextView) convertView.findViewById(R.id.ccommt_reply_item_uname)).setText("：");
            ((TextView) convertView.findViewById(R.id.ccommt_reply_item_context)).setText(reply.getContent());
            replyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openReplies(topic, true);
                }
            });
        }
        return convertView;
    }

    @Override
    protected String getText(Topic topic) {
        return topic.getTitle();
    }

    /**
     * Both taps open QuestionReplyAct with the whole Topic as an extra; TeacherType is the only
     * difference, and SocialType is always empty here.
     */
    private void openReplies(Topic topic, boolean teacher) {
        activity.startActivity(new Intent(activity, QuestionReplyAct.class)
                .putExtra("Topic", topic)
                .putExtra("TeacherType", teacher)
                .putExtra("SocialType", ""));
    }
}
