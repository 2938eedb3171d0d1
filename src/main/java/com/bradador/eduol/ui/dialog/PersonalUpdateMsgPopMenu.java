/*
 * Shows a full-height popup from the bottom of the screen where the user edits either the nickname
 * (update_type 0) or the QQ number (any other type) in the personal center. The constructor
 * inflates the layout, sizes the inner PopupWindow to the display height minus the status bar, and
 * fills the title, hint and note from the locally stored account. Both the post button and the
 * keyboard Done action run updataMsg. It checks the length, sends the whole profile with the one
 * edited field through MineApi.editUser, and on a success code saves the updated User locally and
 * notifies the updateMsgs listener.
 */
package com.bradador.eduol.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bradador.eduol.R;
import com.bradador.eduol.api.MineApi;
import com.bradador.eduol.base.BaseApplication;
import com.bradador.eduol.entity.User;
import com.bradador.eduol.entity.testbank.QuestionLib;
import com.bradador.eduol.util.base.EduolGetUtil;
import com.bradador.eduol.util.data.LocalDataUtils;
import com.bradador.eduol.util.pross.SpotsDialog;
import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.http.RetrofitFactory;
import com.taltevan.base.http.RxSchedulerHepler;
import com.taltevan.base.util.ToastUtils;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 个人中心修改状态弹出PipupWindow
 */
public class PersonalUpdateMsgPopMenu extends PopupWindow implements View.OnClickListener {
    private PopupWindow popupWindow;
    private SpotsDialog spdialog;
    private Activity context;
    private View error_back;
    private EditText error_etxt;
    private TextView error_post;
    private TextView personal_toast_;
    private TextView error_toptxt;
    /**
     * 0 edits the nickname; updataMsg treats every other value as the QQ case, and initData
     * changes its setup only when the value is 1.
     */
    private int update_type = 0;
    /**
     * Must be set through setUpdateMsg before a save succeeds, because onSuccess calls it without
     * a null check.
     */
    private updateMsgs updateMsg;
    private User user;
    /**
     * Hold the values to send and, on success, to write back into user; the field not being edited
     * keeps the account's current value.
     */
    private String txtnickname, txtqq;

    public void setUpdateMsg(updateMsgs updateMsg) {
        this.updateMsg = updateMsg;
    }

    private QuestionLib questioLib;

    /**
     * initView must run before initData, because initData writes into the views that initView
     * finds.
     */
    public PersonalUpdateMsgPopMenu(Activity context, QuestionLib questioLib, int update_type) {
        this.context = context;
        this.update_type = update_type;
        this.questioLib = questioLib;
        initView(context);
        initData(update_type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_top_back:
                dismiss();
                break;
            case R.id.error_post:
                updataMsg(v);
                break;
            default:
                break;
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Despite the name, the popup is placed at the bottom of the window that contains v, not below
     * v.
     */
    public void showAsDropDown(View v) {
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        super.showAsDropDown(v);
    }


    @SuppressLint("ResourceAsColor")
    private void initView(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.feedback_activity, null);
        error_back = view.findViewById(R.id.main_top_back);
        personal_toast_ = view.findViewById(R.id.personal_toast_);
        error_etxt = view.findViewById(R.id.error_etxt);
        error_post = view.findViewById(R.id.error_post);
        error_toptxt = view.findViewById(R.id.main_top_title);
        error_etxt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        error_back.setOnClickListener(this);
        error_post.setOnClickListener(this);
        // updataMsg replaces this map with a sorted TreeMap before each request.
        pMap = new HashMap<String, String>();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Height is the display height minus the status bar; for example, a 1920-pixel display
        // with a 72-pixel bar gives a 1848-pixel popup that fills the space under the bar.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, wm.getDefaultDisplay().getHeight() - getStatusBarHeight());
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.eduol_select_teach)));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
    }

    private void initData(int update_type) {
        // The current nickname or QQ becomes the hint, so the old value shows dimmed until the
        // user types.
        user = LocalDataUtils.getInstance().getAccount();
        String t_title = BaseApplication.getInstance().getString(R.string.personal_msg_update_name);
        String t_hint = user.getNickName();
        String t_toast = BaseApplication.getInstance().getString(R.string.personal_msg_update_name_toast);
        if (update_type == 1) {
            error_etxt.setInputType(InputType.TYPE_CLASS_NUMBER);
            t_title = BaseApplication.getInstance().getString(R.string.personal_msg_update_qq);
            // A null QQ falls back to a no-data string in the hint.
            t_hint = user.getQq() != null ? user.getQq() + "" : BaseApplication.getInstance().getString(R.string.question_msg_no_data);
            t_toast = BaseApplication.getInstance().getString(R.string.personal_msg_update_qq_toast);
        }
        error_toptxt.setText(t_title);
        error_etxt.setHint(t_hint);
        personal_toast_.setHint(t_toast);
        // Pairs with the IME_ACTION_DONE option set in initView; returning true consumes Done, and
        // other actions return false so the default handling runs.
        error_etxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        HiddenInput(v);
                        updataMsg(v);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when
     * the name is not found, and then the result stays 0.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void HiddenInput(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private Map<String, String> pMap = null;

    /**
     * Trimmed input that is empty only shows the not-null toast. The sender view is disabled while
     * the input is checked, re-enabled on each early return, and re-enabled just before the
     * request is sent.
     */
    private void updataMsg(View v) {
        HiddenInput(v);
        String txtedit = error_etxt.getText().toString().trim();
        if (!txtedit.equals("")) {
            v.setEnabled(false);
            // Stops with no message if the application's course id fails EduolGetUtil's check.
            if (!EduolGetUtil.CourseIdIsOk(EduolGetUtil.getCourseIdForApplication())) {
                v.setEnabled(true);
                return;
            }
            spdialog = new SpotsDialog(context);
            Comparator<String> c = new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }
            };
            pMap = new TreeMap<String, String>(c);
            txtnickname = user.getNickName();
            txtqq = user.getQq();
            if (update_type == 0) {
                if (txtedit.length() > 0) {
                    // Nicknames of 20 or more characters are rejected, so 19 is the longest
                    // accepted; a 20-character name shows the too-long toast and sends nothing.
                    if (txtedit.length() >= 20) {
                        ToastUtils.showShort(BaseApplication.getInstance().getString(R.string.personal_msg_update_name_long));
                        v.setEnabled(true);
                        return;
                    }
                    txtnickname = txtedit;
                }
            } else {
                if (txtedit.length() > 0) {
                    // QQ input must be under 15 characters; apart from the numeric keyboard set in
                    // initData, this length limit is the only check.
                    if (txtedit.length() >= 15) {
                        ToastUtils.showShort(BaseApplication.getInstance().getString(R.string.personal_msg_update_qq_long));
                        v.setEnabled(true);
                        return;
                    }
                    txtqq = txtedit;

                }
            }
            Comparator<String> cq = new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.compareTo(o2);
                }
            };
            // String.compareTo orders the keys, so they are kept as account, email, fullName, id,
            // idCard, nickName, phone, qq.
            pMap = new TreeMap<String, String>(cq);
            // The whole profile is sent, and the fields not being edited are copied from the
            // stored user.
            pMap.put("account", user.getAccount());
            pMap.put("nickName", txtnickname);
            pMap.put("phone", user.getPhone());
            pMap.put("id", user.getId() + "");
            pMap.put("qq", txtqq);
            pMap.put("email", user.getEmail());
            pMap.put("fullName", user.getFullName());
            pMap.put("idCard", user.getIdCard());

            spdialog.show();
            v.setEnabled(true);
            RetrofitFactory.getRetrofit().create(MineApi.class)
                    .editUser(pMap)
                    .compose(RxSchedulerHepler.handleStringResult())
                    .subscribeWith(new CommonSubscriber<String>() {

                        @Override
                        protected void onSuccess(String t) {
                            if (t != null && !t.equals("")) {
                                // Only a ReJsonStr result of 1 counts as success; any other value
                                // shows the failure toast and leaves the stored user unchanged.
                                int i = EduolGetUtil.ReJsonStr(t);
                                if (i == 1) {
                                    user.setNickName(txtnickname);
                                    user.setQq(txtqq);
                                    LocalDataUtils.getInstance().Clearn("Emaccount");
                                    LocalDataUtils.getInstance().setAccount(user);
                                    ToastUtils.showShort(BaseApplication.getInstance().getString(R.string.personal_msg_update_success));
                                    updateMsg.updateMsg();
                                } else
                                    ToastUtils.showShort(BaseApplication.getInstance().getString(R.string.personal_msg_update_failed));
                            }
                            // Runs whether or not the server accepted the change, so the loading
                            // dialog is cancelled and the popup closed in both cases; an empty
                            // response shows no toast at all.
                            spdialog.cancel();
                            if (popupWindow != null && popupWindow.isShowing())
                                popupWindow.dismiss();
                        }

                        @Override
                        protected void onFail(String message, int errorCode, boolean isNetWorkError) {
                            // On failure the popup stays open so the user can try again.
                            ToastUtils.showShort(BaseApplication.getInstance().getString(R.string.personal_msg_update_failed));
                            spdialog.cancel();
                        }
                    });

        } else {
            ToastUtils.showShort(BaseApplication.getInstance().getString(R.string.personal_msg_not_null));
        }
    }

    public interface updateMsgs {
        public void updateMsg();
    }

}
