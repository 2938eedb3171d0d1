/*
 * Centered share popup built on the UMeng share SDK. initPopupContent sends taps on the platform
 * buttons to this class's onClick. For the four ids it handles, onClick checks that the needed app
 * is installed, records the target in shareMedia and calls share. share sends the link, title and
 * text from the four-argument constructor; if any of them is null it sends default download
 * strings from resources instead, always with the launcher icon as the image. shareListener
 * dismisses the popup once sharing starts and shows a toast on error or cancel.
 */
package com.ralsator.eduol.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.CenterPopupView;
import com.taltevan.base.util.ToastUtil;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseApplication;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.listener.PressColorTouchListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class VideoSharePop extends CenterPopupView implements View.OnClickListener {


    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private TextView shareCloseView;
    private TextView wxMomentsView;
    private TextView wxFriendsView;
    private TextView qqView;
    private TextView weiboView;
    private TextView qqZoneView;

    /**
     * onClick overwrites this before each share call, so share always sends to the platform tapped
     * last.
     */
    private SHARE_MEDIA shareMedia = SHARE_MEDIA.ALIPAY;

    /**
     * Callbacks from the share SDK. Because onStart dismisses the popup, it is already gone when
     * the error or cancel toast appears.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            dismiss();
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            // The toast adds the throwable's localized message after a fixed failure text.
            Toast.makeText(getContext(), " 分享失败啦" + throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(getContext(), " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * With this constructor all three share fields stay null, so share falls back to the resource
     * strings.
     */
    public VideoSharePop(@NonNull Context context) {
        super(context);
    }

    public VideoSharePop(@NonNull Context context, String shareTitle, String  shareUrl, String shareContent) {
        super(context);
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.shareContent =shareContent;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        shareCloseView = findViewById( R.id.share_close);
        wxMomentsView = findViewById(R.id.wx_py);
        wxFriendsView = findViewById(R.id.wx_hy);
        qqView = findViewById(R.id.qq);
        weiboView = findViewById(R.id.wbsina);
        qqZoneView = findViewById(R.id.qq_zone);

        wxMomentsView.setOnClickListener(this);
        wxFriendsView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        qqZoneView.setOnClickListener(this);
        weiboView.setOnClickListener(this);
        shareCloseView.setOnTouchListener(new PressColorTouchListener(R.color.zt_select_text));
        shareCloseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    private void share() {

        // All three values must be non-null for the custom link to be shared; a single null
        // switches the whole message to the defaults.
        if (shareUrl != null && shareTitle != null && shareContent != null) {
            // The cast requires this popup's context to be an Activity.
            AppUtils.shareLink(shareMedia, ((Activity) getContext()), new UMImage(getContext(), R.drawable.ic_launcher)
                    , shareUrl, shareTitle, shareContent, shareListener);
        } else {
            AppUtils.shareLink(shareMedia
                    , ((Activity) getContext()), new UMImage(getContext(), R.drawable.ic_launcher)
                    , BaseApplication.getInstance().getString(R.string.share_download_url)
                    , BaseApplication.getInstance().getString(R.string.share_download_content1)
                    , BaseApplication.getInstance().getString(R.string.share_content2), shareListener);
        }
    }

    @Override
    public void onClick(View view) {
        // Each case asks UMShareAPI whether the required app is installed and, if it is not, shows
        // an install toast instead of sharing.
        switch (view.getId()) {

            case R.id.wx_py:
                // The Moments button checks for the WEIXIN app but shares to WEIXIN_CIRCLE, since
                // both targets go through the same app.
                if (UMShareAPI.get(getContext()).isInstall(((Activity) getContext()), SHARE_MEDIA.WEIXIN)) {
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    share();
                } else {
                    ToastUtil.show(BaseApplication.getInstance().getString(R.string.toast_insert_wechat));
                }
                break;

            case R.id.wx_hy:
                if (UMShareAPI.get(getContext()).isInstall(((Activity) getContext()), SHARE_MEDIA.WEIXIN)) {
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    share();
                } else {
                    ToastUtil.show(BaseApplication.getInstance().getString(R.string.toast_insert_wechat));
                }
                break;
            case R.id.qq:
                if (UMShareAPI.get(getContext()).isInstall(((Activity) getContext()), SHARE_MEDIA.QQ)) {
                    shareMedia = SHARE_MEDIA.QQ;
                    share();
                } else {
                    ToastUtil.show(BaseApplication.getInstance().getString(R.string.toast_insert_qq));
                }
                break;
            case R.id.qq_zone:
                // QQ Zone sharing requires the QQ app to be installed, then shares to QZONE.
                if (UMShareAPI.get(getContext()).isInstall(((Activity) getContext()), SHARE_MEDIA.QQ)) {
                    shareMedia = SHARE_MEDIA.QZONE;
                    share();
                } else {
                    ToastUtil.show(BaseApplication.getInstance().getString(R.string.toast_insert_qq));
                }
                break;


        }

    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain the six ids looked up in initPopupContent, or a null view throws
        // when its listener is set.
        return R.layout.video_share_pop;
    }
}
