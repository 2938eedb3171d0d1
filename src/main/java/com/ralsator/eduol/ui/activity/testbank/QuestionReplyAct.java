/*
 * Shows one question topic with its replies and lets the user post a new reply. In teacher mode it
 * shows the first entry of the topic's ask-user reply list instead of the topic itself. initData
 * reads the intent extras, sizes the avatar and calls bindTopic, which fills the header and calls
 * loadReplies. The presenter then hands the list back through onReplyListSuccess. A reply sent
 * through AppUtils.submitReply is inserted at the top of the replies list that replyAdapter
 * displays. isTeacher decides, in both the header and the send path, whether the ids come from the
 * topic or from that first reply-list entry.
 */
package com.ralsator.eduol.ui.activity.testbank;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.util.ToastUtil;
import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.testbank.Topic;
import com.ralsator.eduol.mvp.presenter.CourseLevelPresenter;
import com.ralsator.eduol.mvp.view.CourseLevelView;
import com.ralsator.eduol.ui.adapter.testbank.QuestionReplyAdapter;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.img.loader.ImageLoader;
import com.ralsator.eduol.widget.pedant.imagview.RoundImageView;
import com.ralsator.eduol.widget.list.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionReplyAct extends BaseActivity implements CourseLevelView {

    @BindView(R.id.reply_ques)
    EditText reply_ques;
    @BindView(R.id.reply_rp)
    TextView reply_rp;
    @BindView(R.id.reply_back)
    View reply_back;
    @BindView(R.id.ccommt_uname)
    TextView reply_name;
    @BindView(R.id.like)
    LinearLayout like;
    @BindView(R.id.ccommt_perimg)
    RoundImageView reply_image;
    @BindView(R.id.ccommt_context)
    TextView reply_context;
    @BindView(R.id.ccommt_date)
    TextView reply_time;
    @BindView(R.id.waterdrop_mylistview_o)
    MyListView waterdrop_listviewo;
    @BindView(R.id.main_top_title)
    TextView main_top_title;

    /**
     * Rebuilt on every loadReplies call, so no key survives from an earlier request.
     */
    private Map<String, String> requestParams = null;

    private Topic topic;
    private boolean isTeacher;
    private String socialType;
    /**
     * replies and replyAdapter stay null until a non-empty list loads or a reply is posted. The
     * adapter shows this same list, so adding to it and notifying updates the screen.
     */
    private List<Topic> replies;
    private QuestionReplyAdapter replyAdapter;

    @Override
    protected BasePresenter getPresenter() {
        // Delegating to createPresenter makes mPresenter a CourseLevelPresenter, which loadReplies
        // relies on when it casts.
        return createPresenter();
    }

    @Override
    protected int getResViewId() {
        return R.layout.comment_reply_activity;
    }

    /**
     * Handles both the back button and the send button.
     */
    @OnClick({R.id.main_top_back, R.id.reply_rp})
    void clicked(View view) {
        if (view.getId() == R.id.main_top_back) {
            finish();
        } else if (view.getId() == R.id.reply_rp) {
            // The send button stays disabled while a request is running so repeated taps cannot
            // submit twice. The success, failure and empty-input branches each enable it again.
            reply_rp.setEnabled(false);
            // Text is trimmed, so input made only of spaces counts as empty. topic is required
            // because the reply ids come from it.
            if (!reply_ques.getText().toString().trim().equals("") & topic != null) {
                int id;
                int toUserId;
                // Teacher mode replies to the first reply-list entry and its author; otherwise it
                // replies to the topic and its author. This choice must match bindTopic so the
                // reply targets the item shown in the header.
                if (isTeacher) {
                    id = topic.getAskUserReplyList().get(0).getId();
                    toUserId = topic.getAskUserReplyList().get(0).getUser().getId();
                } else {
                    id = topic.getId();
                    toUserId = topic.getUser().getId();
                }

                AppUtils.submitReply(this, socialType, id,
                        reply_ques.getText().toString().trim(), toUserId, new CommonSubscriber<Topic>() {
                            @Override
                            protected void onSuccess(Topic o) {
                                // A null result only re-enables the button, and the typed text is
                                // kept.
                                if (o != null) {
                                    reply_ques.setText("");
                                    // With an adapter present, replies is the list it shows, so
                                    // the reply is inserted at index 0 and the view notified.
                                    // Otherwise no non-empty list has loaded yet, so a fresh list
                                    // and adapter are made.
                                    if (replyAdapter != null) {
                                        replies.add(0, o);
                                        replyAdapter.notifyDataSetChanged();
                                    } else {
                                        replies = new ArrayList<>();
                                        replies.add(0, o);
                                        replyAdapter = new QuestionReplyAdapter(QuestionReplyAct.this, replies);
                                        waterdrop_listviewo.setAdapter(replyAdapter);
                                    }
                                }
                                reply_rp.setEnabled(true);
                            }

                            @Override
                            protected void onFail(String msg, int errorCode, boolean isNetError) {
                                reply_rp.setEnabled(true);
                            }
                        });
            } else {
                reply_rp.setEnabled(true);
                ToastUtil.show("不能为空！");
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        // If TeacherType is missing it defaults to false. If Topic is missing, topic stays null,
        // and bindTopic and loadReplies then do nothing.
        isTeacher = getIntent().getBooleanExtra("TeacherType", false);
        socialType = getIntent().getStringExtra("SocialType");
        topic = (Topic) getIntent().getSerializableExtra("Topic");
        int width = AppUtils.getScreenWidth(this);
        // Makes the avatar a square one ninth of the screen width, e.g. 1080 px gives 120 by 120
        // px. requestLayout applies the new size.
        reply_image.getLayoutParams().height = reply_image.getLayoutParams().width = width / 9;
        reply_image.requestLayout();
        // Caps a reply at 50 characters as it is typed.
        reply_ques.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
        like.setVisibility(View.INVISIBLE);
        main_top_title.setText(R.string.question_do_reply);
        bindTopic();
    }

    protected CourseLevelPresenter createPresenter() {
        return new CourseLevelPresenter(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the soft keyboard on any touch while some view has focus. Flag 2 is
        // InputMethodManager.HIDE_NOT_ALWAYS. The event still goes on to super, so taps keep
        // working.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        }
        return super.dispatchTouchEvent(ev);
    }

    public void bindTopic() {
        if (topic != null) {
            if (!isTeacher) {
                reply_name.setText(topic.getUser().getNickName());
                ImageLoader.loadImage(reply_image, topic.getUser().getSmalImageUrl());
                // The formatted record time is followed by three spaces, a fixed label and the
                // user's address.
                reply_time.setText(AppUtils.formatTime(topic.getRecordTime()) + "   来自" + topic.getUserAddr());
                reply_context.setText(topic.getTitle());

                loadReplies(topic.getId());
            } else {
                // The teacher branch reads entry 0 of getAskUserReplyList several times, so it
                // expects that list to hold at least one entry.
                reply_name.setText(topic.getAskUserReplyList().get(0).getUser().getNickName());
                ImageLoader.loadImage(reply_image, topic.getAskUserReplyList().get(0).getUser().getSmalImageUrl());
                reply_time.setText(AppUtils.formatTime(topic.getAskUserReplyList().get(0).getRecordTime()) + "   来自" + topic.getAskUserReplyList().get(0).getUserAddr());
                reply_context.setText(topic.getAskUserReplyList().get(0).getContent());

                loadReplies(topic.getAskUserReplyList().get(0).getId());
            }
        }
    }

    /**
     * Asks the presenter for the replies of the given topic or reply id. When no network is
     * available, nothing is requested and no error is shown.
     */
    public void loadReplies(int id) {
        if (topic != null) {
            requestParams = new HashMap<>();
            requestParams.put("socialType", socialType);
            requestParams.put("topicId", id + "");
            if (AppUtils.isNetworkAvailable(this)) {
                ((CourseLevelPresenter) mPresenter).getReplyList(requestParams);
            }
        }
    }

    /**
     * A non-empty list replaces replies and gets a new adapter. A null or empty list leaves the
     * current list on screen.
     */
    @Override
    public void onReplyListSuccess(List<Topic> lists) {
        if (lists != null) {
            if (lists.size() > 0) {
                replies = lists;
                if (replies != null) {
                    replyAdapter = new QuestionReplyAdapter(this, replies);
                    waterdrop_listviewo.setAdapter(replyAdapter);
                }
            }
        }
    }
}
