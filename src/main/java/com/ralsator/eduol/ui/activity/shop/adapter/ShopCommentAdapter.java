/*
 * Binds comment records to rows showing rating, avatar, nickname, content, like count and a like
 * icon. Tapping the like area toggles the like through the server. The row changes only after the
 * call succeeds: the record is found by id in the adapter's data, its like flag and count are
 * flipped, and the row is refreshed.
 */
package com.ralsator.eduol.ui.activity.shop.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseRecycleAdapter;
import com.ralsator.eduol.ui.activity.shop.base.net.BaseResponse;
import com.ralsator.eduol.ui.activity.shop.base.net.BaseResponseCallback;
import com.ralsator.eduol.ui.activity.shop.base.net.HttpManager;
import com.ralsator.eduol.ui.activity.shop.entity.ShopCommentInfo;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.widget.pedant.imagview.RoundImageView;
import com.ralsator.eduol.util.img.loader.ImageLoader;

import java.util.List;

public class ShopCommentAdapter extends BaseRecycleAdapter<ShopCommentInfo> {

    public ShopCommentAdapter(List<ShopCommentInfo> data) {
        super(R.layout.course_comment_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCommentInfo item) {
        RatingBar rb_course_comment = helper.getView(R.id.rb_item_rv_course_comment);
        ImageView ccommt_zand = helper.getView(R.id.ccommt_zand);
        RoundImageView ccommt_perimg = helper.getView(R.id.ccommt_perimg);
        helper.setText(R.id.tv_item_rv_course_comment_date, AppUtils.formatTime(item.getRecordTime()));
        ImageLoader.loadAvatar(mContext, item.getWxImgUrl(), ccommt_perimg);
        helper.setText(R.id.ccommt_uname, item.getNickName());
        helper.setText(R.id.ccommt_context, item.getContent() + "");
        helper.setText(R.id.ccommt_zannum, item.getDiggUp() + "");
        // The layout position is read at click time and later used to refresh that row.
        helper.getView(R.id.like).setOnClickListener(v -> {
            dealLikeClick(item, helper.getLayoutPosition());
        });
        rb_course_comment.setRating(item.getScore());
        //0 nolike  1 liked
        if (item.getIsLike() == 0) {
            ccommt_zand.setImageResource(R.drawable.icon_course_details_zan_normal);
        } else {
            ccommt_zand.setImageResource(R.drawable.icon_course_details_zan_select);
        }
    }

    /**
     * 点赞/取消赞
     */
    private void dealLikeClick(ShopCommentInfo item, int index) {
        BaseResponseCallback<BaseResponse> iBaseView = new BaseResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                List<ShopCommentInfo> list = getData();
                for (ShopCommentInfo ccm : list) {
                    // Matches by id rather than by index, updating the first record with that id
                    // and then stopping.
                    if (ccm.getId() == item.getId()) {
                        ccm.setIsLike(ccm.getIsLike() == 0 ? 1 : 0);
                        // The count follows the new flag: unliked with 5 becomes liked with 6, and
                        // liked with 6 becomes unliked with 5.
                        ccm.setDiggUp(ccm.getIsLike() == 1 ? ccm.getDiggUp() + 1 : ccm.getDiggUp() - 1);
                        notifyItemChanged(index);
                        return;
                    }
                }
            }

            // Failures leave the record and the row unchanged.
            @Override
            public void onFailure(String e, int type) {
            }
        };

        // The same request is sent for liking and unliking, with the comment id as a string.
        HttpManager.getIns().getEduolServer().updateCommentLike(item.getId() + "", iBaseView);
    }
}
