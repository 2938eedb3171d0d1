/*
 * Shows news items in two row layouts, registered as item types 1 and 2, and opens an item in
 * AgreementWebViewAct when its row is tapped. Items with share tag 1 whose id has no recorded
 * share in ShareRecordManager first show a dialog. Only a share that reports success records the
 * id as shared and opens the page, so later taps go straight through. Type 1 rows choose between
 * the video URL and an id-based page by state, while type 2 rows always open the video URL.
 * replaceNews swaps the whole data set and redraws.
 */
package com.ralsator.eduol.ui.adapter.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lxj.xpopup.XPopup;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseApplication;
import com.ralsator.eduol.entity.home.AppNews;
import com.ralsator.eduol.entity.other.PopViewBean;
import com.ralsator.eduol.ui.activity.mine.AgreementWebViewAct;
import com.ralsator.eduol.ui.dialog.DefaultDialog;
import com.ralsator.eduol.util.ListUtils;
import com.ralsator.eduol.util.common.CommonUtils;
import com.ralsator.eduol.util.img.loader.ImageLoader;
import com.ralsator.eduol.util.share.ShareRecordManager;
import com.ralsator.eduol.widget.NiceImageView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * @des 首页资料适配器
 */
public class HomeNewsAdapter extends BaseMultiItemQuickAdapter {
    /**
     * convert casts every item to AppNews, so the list must hold those. addItemType maps types 1
     * and 2 to their layouts, and each item's type picks both the layout and the bindNews branch.
     */
    public HomeNewsAdapter(List data) {
        super(data);
        addItemType(1, R.layout.home_news_one_item);
        addItemType(2, R.layout.home_news_two_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindNews(helper, ((AppNews) item));
    }


    protected void bindNews(BaseViewHolder holder, final AppNews news) {
        // A view type other than 1 or 2 matches no case, so such a row is left unbound.
        switch (holder.getItemViewType()) {
            case 1: {
                TextView textView = holder.getView(R.id.item_tv_news_is_new);
                // The "new" marker shows only when the material tag is 1. INVISIBLE keeps its
                // space for other values.
                textView.setVisibility(news.getAppMaterialTag() == 1 ? View.VISIBLE : View.INVISIBLE);
                NiceImageView niceImageView = holder.getView(R.id.item_img_news_photo);
                // The thumbnail path from the bean is appended to a fixed host prefix to form the
                // image address.
                ImageLoader.loadImage(this.mContext, "http://m.school.example/" + news.getThumb(), niceImageView);
                // Turns a date written as Y年M月D日 into Y-M-D, and getRecordTime() must be non-null.
                String time = news.getRecordTime().replace("年", "-").replace("月", "-").replace("日", "");
                holder.setText(R.id.item_tv_news_title, news.getTitle());
                holder.setText(R.id.item_tv_news_time, time);
                holder.getView(R.id.item_rv_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openNewsWithShareCheck(news);
                    }
                });
            }
            break;
            case 2: {
                TextView textView = holder.getView(R.id.item_tv_news_is_new);
                textView.setVisibility(news.getAppMaterialTag() == 1 ? View.VISIBLE : View.INVISIBLE);
                holder.setText(R.id.item_tv_news_title, news.getTitle());
                // Type 2 rows load the thumbnail into item_img_video and open news through the
                // simpler path.
                NiceImageView niceImageView = holder.getView(R.id.item_img_video);
                String time = news.getRecordTime().replace("年", "-").replace("月", "-").replace("日", "");
                holder.setText(R.id.item_tv_news_time, time);
                ImageLoader.loadImage(this.mContext, "http://m.school.example/" + news.getThumb(), niceImageView);
                holder.getView(R.id.item_rv_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openNewsWithSimpleShare(news);
                    }
                });
            }
            break;
        }
    }

    /**
     * Shows the dialog only when the share tag is 1 and the stored share state for this id is 0.
     * Otherwise the page opens at once.
     */
    private void openNewsWithShareCheck(final AppNews news) {
        if (news.getShareTag() == 1 && ShareRecordManager.getInstance().getShareState(news.getId()) == 0) {
            new XPopup.Builder(mContext)
                    .asCustom(new DefaultDialog(mContext, new PopViewBean()
                            .setTitle("【分享到朋友圈】以后即可免费阅读")
                            .setBtnYesName("确定")
                            .setBtnNoName("关闭"), new DefaultDialog.DialogListener() {
                        @Override
                        public void onOk() {
                            // mContext is cast to Activity here, so the adapter must be built with
                            // an Activity context for this path.
                            CommonUtils.share((Activity) mContext, new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    // The state is saved before navigation, so the next tap on
                                    // this item skips the dialog even if the page is closed.
                                    ShareRecordManager.getInstance().setShareState(news.getId(), 1);
                                    // State 2 opens the item's video URL. Any other state opens a
                                    // static page whose file name is built from the news id.
                                    if (news.getState().equals(2)) {
                                        mContext.startActivity(new Intent(mContext, AgreementWebViewAct.class)
                                                .putExtra("Url", news.getVideoUrl())
                                                .putExtra("AppShare", news));
                                    } else {
                                        mContext.startActivity(new Intent(mContext, AgreementWebViewAct.class)
                                                .putExtra("Url", "http://img.school.example/app/appNews_" + news.getId() + ".html")
                                                .putExtra("AppShare", news));
                                    }
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    // A failed or cancelled share only shows a toast. The state
                                    // stays 0, so the dialog appears again on the next tap.
                                    Toast.makeText(mContext, " 分享失败啦", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    Toast.makeText(mContext, " 分享取消了", Toast.LENGTH_SHORT).show();
                                }
                            }, BaseApplication.getInstance().getString(R.string.share_content3));
                        }

                        // Closing the dialog does nothing, and the item stays unopened.
                        @Override
                        public void onCancel() {

                        }
                    })).show();
        } else {
            // Makes the same choice as after a successful share: state 2 uses the video URL, and
            // other states use the id-based page.
            if (news.getState().equals(2)) {
                mContext.startActivity(new Intent(mContext, AgreementWebViewAct.class)
                        .putExtra("Url", news.getVideoUrl())
                        .putExtra("AppShare", news));
            } else {
                mContext.startActivity(new Intent(mContext, AgreementWebViewAct.class)
                        .putExtra("Url", "http://img.school.example/app/appNews_" + news.getId() + ".html")
                        .putExtra("AppShare", news));
            }
        }
    }

    /**
     * Uses the same gate as openNewsWithShareCheck, but always opens the video URL, whatever the
     * item's state.
     */
    private void openNewsWithSimpleShare(final AppNews news) {
        if (news.getShareTag() == 1 && ShareRecordManager.getInstance().getShareState(news.getId()) == 0) {
            new XPopup.Builder(mContext)
                    .asCustom(new DefaultDialog(mContext, new PopViewBean()
                            .setTitle("【分享到朋友圈】以后即可免费阅读")
                            .setBtnYesName("确定")
                            .setBtnNoName("关闭"), new DefaultDialog.DialogListener() {
                        @Override
                        public void onOk() {
                            CommonUtils.share((Activity) mContext, new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    ShareRecordManager.getInstance().setShareState(news.getId(), 1);
                                    mContext.startActivity(new Intent(mContext, AgreementWebViewAct.class)
                                            .putExtra("Url", news.getVideoUrl())
                                            .putExtra("AppShare", news));
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    Toast.makeText(mContext, " 分享失败啦", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    Toast.makeText(mContext, " 分享取消了", Toast.LENGTH_SHORT).show();
                                }
                            }, BaseApplication.getInstance().getString(R.string.share_content3));
                        }

                        @Override
                        public void onCancel() {

                        }
                    })).show();
        } else {
            mContext.startActivity(new Intent(mContext, AgreementWebViewAct.class)
                    .putExtra("Url", news.getVideoUrl())
                    .putExtra("AppShare", news));
        }
    }

    /**
     * Replaces all rows with the given list and refreshes the whole view. A list that
     * ListUtils.isEmpty reports as empty clears the rows and returns false. Otherwise its items
     * are copied into mData and the method returns true.
     */
    public boolean replaceNews(List<AppNews> list) {
        if (ListUtils.isEmpty(list)) {
            mData.clear();
            notifyDataSetChanged();
            return false;
        }
        // Clearing before addAll makes this a full replace rather than an append.
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
        return true;

    }
}
