/*
 * Fills one course comment row: author avatar and nickname, content, raw and formatted date, star
 * score, like count and like icon, and a nested list of replies. Reply rows are inflated into a
 * container that is cleared first, because holders are reused. Clicks on the like view go to the
 * adapter's child-click listener set by the owning screen. The whole bind sits inside a try/catch,
 * so an error prints a stack trace and leaves the row partly filled.
 */
package com.ralsator.eduol.ui.adapter.course;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.course.AppComment;
import com.ralsator.eduol.entity.course.CommentListRsBean;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.widget.pedant.imagview.RoundImageView;
import com.ralsator.eduol.util.img.loader.ImageLoader;

import java.util.List;

public class CourseCommentAdapter extends BaseQuickAdapter {
    public CourseCommentAdapter(@Nullable List data) {
        super(R.layout.course_comment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be AppCommentsListBean; any other type throws ClassCastException here.
        bindComment(helper, (CommentListRsBean.VBean.AppCommentsListBean) item);
    }

    protected void bindComment(BaseViewHolder holder, CommentListRsBean.VBean.AppCommentsListBean comment) {
        try {
            RatingBar rb_score = (RatingBar) holder.getView(R.id.rb_item_rv_course_comment);
            ImageView like_image = (ImageView) holder.getView(R.id.ccommt_zand);
            LinearLayout chat_details_lowll = (LinearLayout) holder.getView(R.id.ccommt_listrepleyview);
            RoundImageView img_headimg = (RoundImageView) holder.getView(R.id.ccommt_perimg);
            CommentListRsBean.VBean.AppCommentsListBean.UserBean user = comment.getUser();

            // Shows the record time as-is; the formatted date goes in a separate view below.
            holder.setText(R.id.tv_item_rv_course_comment_date, comment.getRecordTime() + "");

            // The avatar is loaded only when the comment has a user, and the name falls back to an
            // empty string.
            if (user != null)
                ImageLoader.loadImage(mContext, "http://tk.exam-app.example/" + user.getSmalImageUrl(), img_headimg);
            holder.setText(R.id.ccommt_uname, user == null ? "" : user.getNickName());
            holder.setText(R.id.ccommt_context, comment.getContent() + "");
            // A zero like count shows blank text instead of "0".
            if (comment.getDiggUp()!=0){
                holder.setText(R.id.ccommt_zannum, comment.getDiggUp() + "");
            }else {
                holder.setText(R.id.ccommt_zannum, "");
            }
            // Passes the record time as a string with the yyyy-MM-dd pattern to
            // AppUtils.formatDate.
            holder.setText(R.id.ccommt_date, AppUtils.formatDate(comment.getRecordTime() + "",
                    "yyyy-MM-dd") + "");
            rb_score.setRating(comment.getScore());
            // The icon reflects whether the current user liked this comment.
            if (comment.isZan()) {
                like_image.setImageResource(R.drawable.icon_course_details_zan_select);
            } else {
                like_image.setImageResource(R.drawable.icon_course_details_zan_normal);
            }

            // Registers the like view for the adapter's child-click callback instead of handling
            // the tap here.
            holder.addOnClickListener(R.id.like);
            // Reused holders still contain the previous comment's reply views; without this,
            // replies would pile up.
            chat_details_lowll.removeAllViews();
            if (comment.getToAppComment() != null) {
                for (final AppComment lowComment : comment.getToAppComment()) {
                    // mContext must be an Activity; any other context throws ClassCastException,
                    // which the catch below prints. Inflating with a null parent ignores the root
                    // layout parameters in the item layout.
                    View convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout
                            .course_repley_item, null);
                    TextView tv_reply_name = (TextView) convertView
                            .findViewById(R.id.ccommt_reply_item_name);
                    TextView tv_uname = (TextView) convertView
                            .findViewById(R.id.ccommt_reply_item_uname);
                    TextView ccommt_reply_context = (TextView) convertView
                            .findViewById(R.id.ccommt_reply_item_context);

                    // tv_uname shows the parent comment's author, and tv_reply_name shows the
                    // reply's author.
                    tv_uname.setText((user == null ? "" : user.getNickName()) + "");
                    // A reply without a user throws here, which stops the remaining replies and
                    // ends up in the catch.
                    tv_reply_name.setText(lowComment.getUser().getNickName() + "");
                    ccommt_reply_context.setText(lowComment.getContent() + "");
                    chat_details_lowll.addView(convertView);
                }
            }
        } catch (Exception e) {
            // Errors are only printed, and the row keeps whatever was set before the failure.
            e.printStackTrace();
        }
    }

}
