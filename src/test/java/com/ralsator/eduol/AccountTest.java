/*
 * Robolectric tests that drive the account screens through their UI and check the outcome in
 * toasts, in the saved user and in which screens finish. SMS codes are read back from the server
 * that Screens exposes. Each registration uses a phone number built from the clock, so it differs
 * between runs. Shared helpers drive the common steps: withSmsCode for registering or resetting,
 * refused for a submit that is turned down, and tap for buttons that ignore quick repeat taps.
 */
package com.ralsator.eduol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ralsator.eduol.entity.course.CourseLevelBean;
import com.ralsator.eduol.ui.activity.HomeMainAct;
import com.ralsator.eduol.ui.activity.mine.MineFragment;
import com.ralsator.eduol.ui.activity.mine.login.BindPhoneAct;
import com.ralsator.eduol.ui.activity.mine.login.BindPhoneVCodeAct;
import com.ralsator.eduol.ui.activity.mine.login.LoginRegisterAct;
import com.ralsator.eduol.ui.activity.testbank.QuestionTestPagerListAct;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account: register and log in, reset the password, WeChat login with binding a phone,
 * the expired session; and the rules they rest on.
 */
public class AccountTest extends AppTest {

    @Test
    public void registeringFromTheMineTabLogsTheAppIn() throws Exception {
        HomeMainAct main = Screens.main();
        MineFragment mine = MineTest.mine(main);
        // Before login the mine tab shows the login prompt, and the last assertion checks that it
        // is gone.
        assertTrue(Screens.texts(mine.getView()).contains("点击登录"));
        mine.getView().findViewById(R.id.tv_login).performClick();
        LoginRegisterAct login = (LoginRegisterAct) Screens.follow(main);

        // Takes eight digits from the clock; at millis 1700000012345 the phone is 13700012345.
        String phone = String.format("137%08d", System.currentTimeMillis() % 100000000);
        withSmsCode(login, R.id.tv_regist, phone, "abcdef");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, UserManager.getInstance().getUser().getAccount());
        // The tab names the student by the last four digits, taken from index 7 of the 11-digit
        // phone.
        assertTrue(Screens.texts(mine.getView()).contains("学员" + phone.substring(7)));
        assertFalse(Screens.texts(mine.getView()).contains("点击登录"));
    }

    @Test
    public void loginChecksTheAgreementPhoneAndPasswordBeforeAskingTheServer() throws Exception {
        LoginRegisterAct login = Screens.launch(LoginRegisterAct.class, new Intent());
        Screens.fillLogin(login, "13800000001", "123456");
        ((CheckBox) login.findViewById(R.id.cb_user_agree)).setChecked(false);
        assertEquals("请确认勾选我已阅读条款", tap(login, R.id.tv_login));
        // Ten digits fail the phone check; below, five characters fail the password check.
        Screens.fillLogin(login, "1380000000", "123456");
        assertEquals("请输入11位正确账号", tap(login, R.id.tv_login));
        Screens.fillLogin(login, "13800000001", "12345");
        assertEquals("请输入最少6位数密码", tap(login, R.id.tv_login));
        // Valid in form, so only the server can turn this password down.
        Screens.fillLogin(login, "13800000001", "654321");
        refused(login, "登入失败,账号或密码错误");
    }

    @Test
    public void registeringNeedsTheSmsCodeTheServerSent() throws Exception {
        String phone = String.format("136%08d", System.currentTimeMillis() % 100000000);
        LoginRegisterAct login = Screens.launch(LoginRegisterAct.class, new Intent());
        Screens.click(login, R.id.tv_regist);
        Screens.fillLogin(login, phone, "abcdef");
        // Submitting with no code is refused before any code has been requested.
        assertEquals("请输入验证码", tap(login, R.id.tv_login));
        tap(login, R.id.tv_vcode);
        Screens.waitFor(() -> code(phone) != null);
        // Types a code that cannot match: 123456, unless that is the real code, and then 654321.
        type(login, R.id.et_vcode, code(phone).equals("123456") ? "654321" : "123456");
        refused(login, "验证码错误！");
    }

    @Test
    public void aResetPasswordReplacesTheOldOne() throws Exception {
        String phone = Screens.signUp("abcdef");
        // Clearing the saved user logs out, so the reset runs without a logged-in user.
        UserManager.getInstance().saveUser(null);
        withSmsCode(Screens.launch(LoginRegisterAct.class, new Intent()), R.id.tv_forget_password, phone, "ghijkl");
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        LoginRegisterAct login = Screens.launch(LoginRegisterAct.class, new Intent());
        // After the reset the old password must fail and the new one must succeed.
        Screens.fillLogin(login, phone, "abcdef");
        refused(login, "登入失败,账号或密码错误");
        Screens.logIn(phone, "ghijkl");
        assertEquals(phone, UserManager.getInstance().getUser().getAccount());
    }

    @Test
    public void aWeChatAccountNotYetBoundBindsAPhoneAndLogsIn() throws Exception {
        String phone = Screens.signUp("abcdef");
        UserManager.getInstance().saveUser(null);
        LoginRegisterAct login = Screens.launch(LoginRegisterAct.class, new Intent());
        ((CheckBox) login.findViewById(R.id.cb_user_agree)).setChecked(true);
        Screens.click(login, R.id.ll_wechat_login);
        // With no WeChat client present the tap ends in this toast, so the SDK's reply is built by
        // hand below.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // WeChat answers the auth request by starting WXEntryActivity, as its SDK does
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "code" + phone;
        resp.state = "zkw_wx_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = login.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(login, args);
        WXEntryActivity wx = (WXEntryActivity) Screens.follow(login);
        Screens.waitFor(() -> shadowOf(wx).peekNextStartedActivity() != null);
        BindPhoneAct bind = (BindPhoneAct) Screens.follow(wx);
        // An unbound WeChat account leads to phone binding rather than login, so no user is saved
        // yet.
        assertNull(UserManager.getInstance().getUser());

        type(bind, R.id.et_phone_or_vcode, phone);
        Screens.click(bind, R.id.tv_login);
        BindPhoneVCodeAct code = (BindPhoneVCodeAct) Screens.follow(bind);
        Screens.waitFor(() -> code(phone) != null);
        // The code screen needs the SMS code and its own agreement box before it submits.
        type(code, R.id.et_phone_or_vcode, code(phone));
        ((CheckBox) code.findViewById(R.id.cb_user_agree)).setChecked(true);
        Screens.click(code, R.id.tv_login);
        Screens.waitFor(code::isFinishing);
        assertEquals(phone, UserManager.getInstance().getUser().getAccount());
        // A successful bind finishes the login and bind screens as well as the code screen.
        assertTrue(login.isFinishing());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void anExpiredSessionIsRenewedForAKeptUserOrEndsAtTheLoginScreen() throws Exception {
        Screens.logIn("13800000001", "123456");
        Screens.serverDown(() -> {
        });
        QuestionTestPagerListAct papers = papers();
        Screens.waitFor(() -> ((RecyclerView) papers.findViewById(R.id.rv_question_paper_list)).getAdapter().getItemCount() > 0);
        // For the logged-in account the papers still load and no other screen starts.
        assertNull(shadowOf(papers).getNextStartedActivity());

        Thread.sleep(1000);
        // For a user made by signUp, the same steps end at the login screen with the expiry toast
        // and an empty list.
        Screens.signUp("abcdef");
        Screens.serverDown(() -> {
        });
        QuestionTestPagerListAct again = papers();
        Screens.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals(LoginRegisterAct.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.rv_question_paper_list)).getAdapter().getItemCount());
    }

    /** The mock papers of a sub-course, as the question bank opens them. */
    private static QuestionTestPagerListAct papers() {
        // Only subCourseId is set; Gson parses it into the bean the screen reads from the
        // subCourse extra.
        CourseLevelBean.SubCoursesBean subCourse = new Gson().fromJson("{\"subCourseId\":101}", CourseLevelBean.SubCoursesBean.class);
        return Screens.launch(QuestionTestPagerListAct.class, new Intent().putExtra("subCourse", subCourse));
    }

    /** In the mode (register or reset), sends the server's SMS code with phone and password; waits for the screen to close. */
    private static void withSmsCode(LoginRegisterAct login, int mode, String phone, String password) throws Exception {
        // mode is the id of the tab or link that switches the screen to register or reset.
        Screens.click(login, mode);
        Screens.fillLogin(login, phone, password);
        tap(login, R.id.tv_vcode);
        // The code exists only once the send request reaches the server, so it is polled.
        Screens.waitFor(() -> code(phone) != null);
        type(login, R.id.et_vcode, code(phone));
        tap(login, R.id.tv_login);
        Screens.waitFor(login::isFinishing);
    }

    /** Taps the submit button; the server refuses: the toast, no user, the screen stays. */
    private static void refused(LoginRegisterAct login, String toast) throws Exception {
        tap(login, R.id.tv_login);
        // Waits for this exact toast, since the refusal arrives after the tap returns.
        Screens.waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserManager.getInstance().getUser());
        assertFalse(login.isFinishing());
    }

    /** The SMS code that the stand-in server made for the phone, or null. */
    private static String code(String phone) {
        try {
            return Screens.server().smsCode(phone);
        } catch (Exception e) {
            // Wraps checked failures so that code can be called inside waitFor lambdas.
            throw new AssertionError(e);
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps a view that refuses a second tap within a second, and returns the latest toast. */
    private static String tap(Activity activity, int id) throws InterruptedException {
        // Sleeping first keeps back-to-back calls out of that window, so the returned toast
        // belongs to this tap.
        Thread.sleep(1000);
        Screens.click(activity, id);
        return ShadowToast.getTextOfLatestToast();
    }
}
