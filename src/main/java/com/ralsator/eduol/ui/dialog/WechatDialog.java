/*
 * Centered popup that invites the user to follow a contact account for the current course.
 * initPopupContent starts loadWechatInfo, binds the views and sets the texts. loadWechatInfo gets
 * the account number and link from wxCache or from the getWechatInfo request; setContent stores
 * them and appends the number to the message. The OK button calls openWechat, which either copies
 * the number and launches the messaging app or opens the link in BaseWebViewActivity. weixinNo and
 * link are the state shared between loading and the OK action.
 */
package com.ralsator.eduol.ui.dialog;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.http.RetrofitClient;
import com.taltevan.base.http.RxSchedulerHepler;
import com.taltevan.base.util.ToastUtil;
import com.ralsator.eduol.R;
import com.ralsator.eduol.api.ApiService;
import com.ralsator.eduol.base.BaseApplication;
import com.ralsator.eduol.base.BaseWebViewActivity;
import com.ralsator.eduol.entity.mine.WXBean;
import com.ralsator.eduol.util.ListUtils;
import com.ralsator.eduol.util.common.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WechatDialog extends CenterPopupView {
    private ImageView avatarView;
    private TextView titleView;
    private TextView messageView;
    private TextView cancelView;
    private TextView okView;
    private ImageView dismissView;

    private String weixinNo;
    private String link;
    private String courseId;
    /**
     * In updateTexts, type 2 replaces the title and message with fixed follow-account texts; other
     * values keep the layout's texts.
     */
    private int type = 0;
    /**
     * Per-instance cache keyed by the course id as a string; it lasts only as long as this dialog
     * object.
     */
    private Map<String, List<WXBean>> wxCache = new HashMap<>();

    private Context context;
    private String title;

    public WechatDialog(@NonNull Context context, int type) {
        super(context);
        this.context = context;
        this.type = type;
    }

    public WechatDialog(@NonNull Context context, int type, String title) {
        super(context);
        this.context = context;
        this.type = type;
        this.title = title;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        loadWechatInfo();
        avatarView = (ImageView) findViewById(R.id.pop_img_header);
        titleView = (TextView) findViewById(R.id.pop_tv_title);
        messageView = (TextView) findViewById(R.id.pop_tv_message);
        cancelView = (TextView) findViewById(R.id.pop_tv_cancle);
        okView = (TextView) findViewById(R.id.pop_tv_ok);
        dismissView = (ImageView) findViewById(R.id.pop_img_dismiss);

        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        okView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openWechat();
                dismiss();
            }
        });

        dismissView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Runs last because it needs titleView, messageView and okView to be bound.
        updateTexts();
    }


    private void updateTexts() {
        if (type == 2) {
            titleView.setText("关注微信号，和同学一起学习");
            messageView.setText(context.getString(R.string.main_copy_xkw_weChat));
        }
        okView.setText(BaseApplication.getInstance().getString(R.string.main_copy_open_weChat));
        // Unless ListUtils.isEmpty reports it empty, the title from the three-argument constructor
        // replaces both the layout title and the type 2 title.
        if (!ListUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }


    public void loadWechatInfo() {
        // The course id from AppUtils is turned into a string, which serves as both the cache key
        // and the request parameter.
        courseId = String.valueOf((AppUtils.getCourseId()));
        // use the cached info for this course if it was loaded before
        if (courseId != null && !"".equals(courseId) && wxCache.containsKey(courseId) && wxCache.get(courseId) != null && !"".equals(wxCache.get(courseId))) {
            setContent(wxCache.get(courseId));
        } else {

            // Reset so a failed or missing response leaves both values empty. openWechat then
            // neither copies nor opens anything.
            weixinNo = "";
            link="";
            // Without a network connection, no request is made and no toast is shown, so weixinNo
            // and link stay empty.
            if (AppUtils.isNetworkAvailable(context)) {
                RetrofitClient.getRetrofit().create(ApiService.class)
                        .getWechatInfo(ListUtils.buildParams("courseId",   courseId))
                        .compose(RxSchedulerHepler.handleResult())
                        .subscribeWith(new CommonSubscriber<List<WXBean>>() {
                            @Override
                            protected void onSuccess(final List<WXBean> list) {
                                // The list is cached only after setContent, so a later load of the
                                // same course in this dialog reuses it.
                                setContent(list);
                                if (courseId != null && !"".equals(courseId)) {
                                    wxCache.put(courseId, list);
                                }
                            }

                            @Override
                            protected void onFail(String errorMessage, int errorCode, boolean isNetWorkError) {
                                // On failure only the error text is shown; nothing is cached and
                                // the fields stay empty.
                                ToastUtil.show(errorMessage);
                            }
                        });
            }

        }

    }


    private void setContent(List<WXBean> list) {
        if (list == null || list.size()<0) {
            return;
        }
        // Exceptions are caught and printed. An empty list fails at get(0) before anything is set;
        // a null content fails at length() after weixinNo, link and the message have already been
        // set.
        try {
            weixinNo = list.get(0).weixinNo;
            String imgUrl = list.get(0).content;
            link = list.get(0).weixinLink;
            // The number is added to the text already shown; for type 2 that is the type 2 message
            // followed by the suffix and the number.
            messageView.setText(messageView.getText().toString()+"详情添加 "+weixinNo);
            if (imgUrl.length() > 101) {
                imgUrl.substring(0, 100);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void openWechat() {
        // If the messaging app is not installed nothing happens here, but the OK handler still
        // dismisses the popup.
        if(AppUtils.isWeChatInstalled(context)){
             // An empty link means copy the number to the clipboard and start the app's launcher
             // screen, if there is a number. Otherwise the link opens in BaseWebViewActivity.
             if(TextUtils.isEmpty(link)){
                 if (TextUtils.isEmpty(weixinNo)) {
                     return;
                 }
                 ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                 cmb.setText(weixinNo);
                 Intent intent = new Intent();
                 ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                 ToastUtil.show(BaseApplication.getInstance().getString(R.string.video_live_video_get_xkb_copy));
                 intent.setAction(Intent.ACTION_MAIN);
                 intent.addCategory(Intent.CATEGORY_LAUNCHER);
                 // FLAG_ACTIVITY_NEW_TASK lets the launch work from a context that is not an
                 // Activity.
                 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                 intent.setComponent(cmp);
                 context.startActivity(intent);
             }else{
                 // The "wechat" extra is the string "true", not a boolean, so the receiving
                 // activity has to read it as a string.
                 context.startActivity( new Intent(context, BaseWebViewActivity.class)
                         .putExtra("Url",link)
                         .putExtra("wechat","true")
                         .putExtra("Title",context.getString(R.string.home_content_start_wecaht)));
             }
        }
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_wechat_view;
    }
}
