/*
 * Shows a centered full-screen popup that points the user to a WeChat account for the current
 * course. showAsDropDown sets the caption and calls loadweixin. That method fills the buttons from
 * a per-course cache or, when online, from MineApi.getAppWeiXinNoLogin, and caches each response
 * by course id. When no link is loaded, the main action copies an account name and opens the
 * WeChat launcher; when the server gave a link, it opens that link in BaseWebViewActivity instead.
 * showtype 2 copies a fixed account text and uses different button labels.
 */
package com.bradador.eduol.ui.dialog;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradador.eduol.R;
import com.bradador.eduol.api.MineApi;
import com.bradador.eduol.base.BaseApplication;
import com.bradador.eduol.base.BaseWebViewActivity;
import com.bradador.eduol.entity.mine.WXBean;
import com.bradador.eduol.util.base.EduolGetUtil;
import com.bradador.eduol.util.ui.TouchDark;
import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.http.RetrofitFactory;
import com.taltevan.base.http.RxSchedulerHepler;
import com.taltevan.base.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopGg {

    PopupWindow popupWindow;
    TextView popgg_btn, popgg_btn_No, popgg_btn_qq, popg_txt;
    private String threeTitle;
    private String weixinLink;
    Map<String, String> pMap = null;
    private String courseId;
    /**
     * Holds responses keyed by course id string, so showing again for the same course skips the
     * network; entries are only added and never removed.
     */
    private Map<String, List<WXBean>> contentCache = new HashMap<String, List<WXBean>>();
    /**
     * With 0 or 1, popgg_btn shows the server's content text; with 2 it shows a fixed copy prompt
     * and the fixed account text is copied.
     */
    private int showtype = 0;

    /**
     * Leaves every view and the window null, so only the two-argument constructor gives a popup
     * that can be shown.
     */
    public PopGg() {
    }

    Context context;

    public PopGg(final Context context, int showtype) {
        this.context = context;
        this.showtype = showtype;
        View view = View.inflate(context, R.layout.popgg_activity, null);
        popgg_btn = (TextView) view.findViewById(R.id.popgg_btn);
        popgg_btn_No = (TextView) view.findViewById(R.id.popgg_btn_No);
        popgg_btn_qq = (TextView) view.findViewById(R.id.popgg_btn_qq);
        popg_txt = (TextView) view.findViewById(R.id.popg_txt);
        TextView close = (TextView) view.findViewById(R.id.popgg_close);
        close.setOnTouchListener(new TouchDark(R.color.zt_select_text));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

       popgg_btn_qq.setVisibility(View.VISIBLE);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        //动画效果
        popupWindow.setAnimationStyle(R.style.PopXkb);
        //点击其他地方消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //微信公众号复制
        popgg_btn_No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If EduolGetUtil reports WeChat is not installed, the tap only dismisses the
                // popup.
                if (EduolGetUtil.isWeixinAvilible(context)) {
                    // With no link this is the copy path; with a link the web page opens instead
                    // and nothing is copied.
                    if (TextUtils.isEmpty(weixinLink)) {
                        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies threeTitle, the account number from the server, unless showtype
                        // is 2 or no number was loaded; in those cases the fixed text is copied.
                        if (showtype == 2 || TextUtils.isEmpty(threeTitle)) {
                            cm.setText("demo_wechat_account");
                        } else {
                            cm.setText(threeTitle);
                        }
                        Intent intent = new Intent();
                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        ToastUtils.showShort(BaseApplication.getInstance().getString(R.string.video_live_video_get_xkb_copy));
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        // NEW_TASK is set because context is a plain Context and may not be an
                        // Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setComponent(cmp);
                        context.startActivity(intent);
                    } else {
                        context.startActivity(new Intent(context, BaseWebViewActivity.class)
                                .putExtra("Url", weixinLink).putExtra("wechat", "true")
                                .putExtra("Title", context.getString(R.string.home_content_start_wecaht)));
                    }
                }
                popupWindow.dismiss();
            }
        });
        popgg_btn_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }
    /**
     * Fills the texts from the first bean only; an empty list makes get(0) throw, and the catch
     * logs it and leaves the views as they were.
     */
    private void setContent(List<WXBean> res) {
        if (res != null && res.size() >= 0) {
            try {
                WXBean wx = res.get(0);
                String wxNo = wx.weixinNo;
                threeTitle = wxNo;
                String show_someting = wx.content;
                weixinLink = wx.weixinLink;
                // Text longer than 101 characters is cut to its first 100; a 150-character text
                // becomes 100, and a 101-character text stays whole.
                if (show_someting.length() > 101) {
                    show_someting = show_someting.substring(0, 100);
                }
                if(showtype==2){
                    popgg_btn.setText(context.getString(R.string.main_copy_xkw_weChat));
                }else {
                    popgg_btn.setText(show_someting);

                }
                if (showtype == 1 || showtype == 0) {
                    popgg_btn_No.setText(BaseApplication.getInstance().getString(R.string.main_copy_open_weChat));
                } else if (showtype == 2) {
                    popgg_btn_No.setText(BaseApplication.getInstance().getString(R.string.main_get_xkb_wechat_btn));
                }
                // A link overrides the label set just above, whatever showtype is.
                if (!TextUtils.isEmpty(weixinLink)) {
                    popgg_btn_No.setText(BaseApplication.getInstance().getString(R.string.main_start_open_weChat));
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }
    /**
     * Despite the name, the popup is centered in parent's window. loadweixin runs first, so cached
     * content is in place before showing, while fetched content arrives after the popup is up.
     */
    public void showAsDropDown(View parent, String txt_) {
        loadweixin();
        popg_txt.setText(txt_);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        //更新指定
        popupWindow.update();
    }
    public void loadweixin() {
        courseId = String.valueOf(EduolGetUtil.getCourseIdForApplication());
        if (courseId != null && !"".equals(courseId) && contentCache.containsKey(courseId) && contentCache.get(courseId) != null && !"".equals(contentCache.get(courseId))) {
            setContent(contentCache.get(courseId));
            return;
        }
        // Clears the previous course's number, link and text so they don't show while the new
        // request runs.
        threeTitle = "";
        weixinLink = "";
        popgg_btn.setText("");
        pMap = new HashMap<String, String>();
        pMap.put("courseId", courseId);
        // Captured so a late response can be checked against the course now being shown.
        final String requestCourseId = courseId;
        // When offline, nothing is requested and the popup shows with the fields just cleared.
        if (EduolGetUtil.isNetWorkConnected(context)) {
            RetrofitFactory.getRetrofit().create(MineApi.class)
                    .getAppWeiXinNoLogin(pMap)
                    .compose(RxSchedulerHepler.handleResult())
                    .subscribeWith(new CommonSubscriber<List<WXBean>>() {
                        @Override
                        protected void onSuccess(List<WXBean> res) {
                            // If another course was loaded since this request, the views are left
                            // alone, but the response is still cached under its own course.
                            if (requestCourseId.equals(courseId)) {
                                setContent(res);
                            }
                            if (requestCourseId != null && !"".equals(requestCourseId)) {
                                contentCache.put(requestCourseId, res);
                            }
                        }

                        // Failures are ignored: the cleared views stay empty and nothing is
                        // cached, so the next show tries again.
                        @Override
                        protected void onFail(String message, int errorCode, boolean isNetWorkError) {
                        }
                    });


        }
    }
}
