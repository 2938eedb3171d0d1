/*
 * Covers the Mine tab and the screens reached from it: the learning record, profile editing,
 * settings, account deletion, and the student profile with its payments. Each test signs up or
 * logs in through Screens, then clicks its way through MineFragment and the activities it starts.
 * The cache tests create real files of chosen sizes under the AppConstants cache, video and backup
 * video folders using write, and empty those folders with clearFolders, which deletes recursively.
 * Assertions read visible text, preferences, toasts, started intents and the user held by the
 * UserManager singleton.
 */
package com.ralsator.eduol;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ralsator.eduol.base.AppConstants;
import com.ralsator.eduol.ui.activity.HomeMainAct;
import com.ralsator.eduol.ui.activity.mine.MineFragment;
import com.ralsator.eduol.ui.activity.mine.PersonalAboutAct;
import com.ralsator.eduol.ui.activity.mine.PersonalLearnRecordAct;
import com.ralsator.eduol.ui.activity.mine.PersonalMessageAct;
import com.ralsator.eduol.ui.activity.mine.PersonalSettingAct;
import com.ralsator.eduol.ui.activity.mine.StudentProfileAct;
import com.ralsator.eduol.ui.activity.mine.StudentProfileDetailsAct;
import com.ralsator.eduol.ui.activity.mine.UserDeleteAct;
import com.ralsator.eduol.ui.activity.mine.ZoomImageActivity;
import com.ralsator.eduol.ui.activity.mine.login.LoginRegisterAct;
import com.ralsator.eduol.util.data.PreferenceUtils;
import com.ralsator.eduol.util.user.UserManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab (profile and learning record), the settings, and the student profile and payment
 * records, each from the Mine tab; and the rules they rest on.
 */
public class MineTest extends AppTest {

    @Test
    public void theMineTabShowsTheUserItsRecordAndTheEditedProfile() throws Exception {
        String phone = Screens.signUp("abcdef");
        HomeMainAct main = Screens.main();
        MineFragment mine = mine(main);
        // A new account's study time reads 0.0h; waiting for it ensures the tab has loaded before
        // the other texts are checked.
        Screens.waitFor(() -> Screens.texts(mine.getView()).contains("0.0h"));
        // The default name is 学员 plus the phone's characters from index 7 on, e.g. the last four
        // digits of an 11-digit number.
        assertTrue(Screens.texts(mine.getView()).contains("学员" + phone.substring(7)));
        assertTrue(Screens.texts(mine.getView()).contains("学考币：20"));

        mine.getView().findViewById(R.id.tv_look_more).performClick();
        PersonalLearnRecordAct record = (PersonalLearnRecordAct) Screens.follow(main);
        Screens.row(record.findViewById(R.id.lr_rv), 0);
        Screens.waitFor(() -> Screens.texts(record).contains("0小时"));

        mine.getView().findViewById(R.id.tv_user_setting).performClick();
        PersonalMessageAct profile = (PersonalMessageAct) Screens.follow(main);
        // Each edit waits for its popup to close and for the success toast, so the second edit
        // starts only after the first is saved.
        edit(profile, R.id.personal_Update_name_re, "新的昵称");
        edit(profile, R.id.personal_Update_qq_re, "12345678");
        assertEquals("新的昵称", Screens.text(profile, R.id.personal_msg_update_name));
        assertEquals("12345678", Screens.text(profile, R.id.personal_msg_update_qq));
        // The Mine tab behind the profile screen already shows the new nickname.
        assertTrue(Screens.texts(mine.getView()).contains("新的昵称"));

        // Clearing the stored user before logging in again means the checked values must come back
        // from the log-in, not from the local copy.
        UserManager.getInstance().saveUser(null);
        Screens.logIn(phone, "abcdef");
        assertEquals("新的昵称", UserManager.getInstance().getUser().getNickName());
        assertEquals("12345678", UserManager.getInstance().getUser().getQq());
    }

    @Test
    public void settingsFlipWifiShowTheVersionClearTheCacheAndLogOut() throws Exception {
        Screens.signUp("abcdef");
        HomeMainAct main = Screens.main();
        MineFragment mine = mine(main);
        // Starts from empty folders so that the shown size is exactly the 1 MiB file written next.
        clearFolders();
        write(AppConstants.CACHE_PATH + "page.json", 1024 * 1024);
        mine.getView().findViewById(R.id.img_setting).performClick();
        PersonalSettingAct settings = (PersonalSettingAct) Screens.follow(main);
        // 1024 * 1024 bytes are shown as 1.0M.
        assertEquals("1.0M", Screens.text(settings, R.id.personal_setting_clear));
        assertEquals("1.0.0", Screens.text(settings, R.id.version_num));

        // Reads the flag first, so the test holds whatever value the preferences start with.
        boolean wifi = PreferenceUtils.getBoolean(settings, "WIFI");
        Screens.click(settings, R.id.personal_setting_download_wifi_all);
        assertEquals(!wifi, PreferenceUtils.getBoolean(settings, "WIFI"));

        Screens.click(settings, R.id.personal_setting_about);
        // The about screen is started by the settings activity, so it is followed from there
        // rather than from main.
        PersonalAboutAct about = (PersonalAboutAct) Screens.follow(settings);
        assertEquals("版本号：V1.0.0", Screens.text(about, R.id.copyright_number));
        Screens.click(about, R.id.about_public);
        Screens.waitFor(() -> Screens.texts(about).contains("添加老师微信，获取更多学考币"));

        // Clearing takes two clicks: the row opens a confirm dialog and its confirm button
        // deletes. Afterwards the size reads 0M and the file is gone.
        Screens.click(settings, R.id.rl_clear_cache);
        Screens.click(settings, R.id.rtv_clear_cache_confirm);
        assertEquals("0M", Screens.text(settings, R.id.personal_setting_clear));
        assertFalse(new File(AppConstants.CACHE_PATH + "page.json").exists());

        // Log-out also asks for confirmation; afterwards no user is held, settings is finishing
        // and the Mine tab shows the log-in prompt.
        Screens.click(settings, R.id.personl_setting_exit);
        Screens.click(settings, R.id.pop_tv_ok);
        assertNull(UserManager.getInstance().getUser());
        assertTrue(settings.isFinishing());
        assertTrue(Screens.texts(mine.getView()).contains("点击登录"));
    }

    @Test
    public void theCacheSizeCountsCacheFilesAndOnlyMp4Videos() throws Exception {
        clearFolders();
        // The count is 1 MiB plus 0.5 MiB in the cache folder (nested files included) plus the 1
        // MiB mp4, giving 2.5M; the 2 MiB txt in the video folder is left out.
        write(AppConstants.CACHE_PATH + "a/page.json", 1024 * 1024);
        write(AppConstants.CACHE_PATH + "img.png", 512 * 1024);
        write(AppConstants.VIDEO_DIR + "1/lesson.mp4", 1024 * 1024);
        write(AppConstants.VIDEO_DIR + "notes.txt", 2048 * 1024);
        // Launched directly with an empty intent, without going through the Mine tab.
        PersonalSettingAct settings = Screens.launch(PersonalSettingAct.class, new Intent());
        assertEquals("2.5M", Screens.text(settings, R.id.personal_setting_clear));

        Screens.click(settings, R.id.rl_clear_cache);
        Screens.click(settings, R.id.rtv_clear_cache_confirm);
        // Clearing removes the mp4 and the cache file but leaves the txt, matching what was
        // counted.
        assertFalse(new File(AppConstants.VIDEO_DIR + "1/lesson.mp4").exists());
        assertTrue(new File(AppConstants.VIDEO_DIR + "notes.txt").exists());
        assertFalse(new File(AppConstants.CACHE_PATH + "a/page.json").exists());

        // without the video folder, the backup one is counted
        delete(new File(AppConstants.VIDEO_DIR));
        // With VIDEO_DIR gone and the cache folder already emptied by the clear, only this 3 MiB
        // backup mp4 counts: 3.0M.
        write(AppConstants.VIDEO_DIR_BACKUP + "lesson.mp4", 3 * 1024 * 1024);
        settings = Screens.launch(PersonalSettingAct.class, new Intent());
        assertEquals("3.0M", Screens.text(settings, R.id.personal_setting_clear));
        // Leaves the folders empty for the tests that follow.
        clearFolders();
    }

    @Test
    public void deletingTheAccountLeavesNoUserAndTheServerRefusesIt() throws Exception {
        String phone = Screens.signUp("abcdef");
        HomeMainAct main = Screens.main();
        MineFragment mine = mine(main);
        mine.getView().findViewById(R.id.img_setting).performClick();
        PersonalSettingAct settings = (PersonalSettingAct) Screens.follow(main);
        Screens.click(settings, R.id.personl_setting_user_delete);
        UserDeleteAct delete = (UserDeleteAct) Screens.follow(settings);
        // cv_submit and then common_btn_tv confirm the deletion; the test waits for the delete
        // screen to finish.
        Screens.click(delete, R.id.cv_submit);
        Screens.click(delete, R.id.common_btn_tv);
        Screens.waitFor(delete::isFinishing);
        assertNull(UserManager.getInstance().getUser());
        assertTrue(settings.isFinishing());
        assertTrue(Screens.texts(mine.getView()).contains("点击登录"));

        // Real one-second sleeps, not moves of the Robolectric clock, come before opening log-in
        // and before tapping it.
        Thread.sleep(1000);
        mine.getView().findViewById(R.id.tv_login).performClick();
        LoginRegisterAct login = (LoginRegisterAct) Screens.follow(main);
        Screens.fillLogin(login, phone, "abcdef");
        Thread.sleep(1000);
        Screens.click(login, R.id.tv_login);
        // The server refuses the deleted account: the latest toast becomes the deleted-user
        // failure text and no user is stored.
        Screens.waitFor(() -> login.getString(R.string.lg_failure_user_delete).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserManager.getInstance().getUser());
    }

    @Test
    public void theStudentProfileShowsTheRecordItsPaymentsAndTheReceipt() throws Exception {
        // Logs in to an existing account that has a payment record, unlike a fresh sign-up.
        Screens.logIn("13800000001", "123456");
        HomeMainAct main = Screens.main();
        MineFragment mine = mine(main);
        mine.getView().findViewById(R.id.ll_profile).performClick();
        StudentProfileAct profile = (StudentProfileAct) Screens.follow(main);
        RecyclerView schools = profile.findViewById(R.id.rv_course_list);
        View school = Screens.row(schools, 0).itemView;
        assertEquals("张晓明", Screens.text(profile, R.id.tv_user_name));
        assertEquals("男", Screens.text(profile, R.id.tv_user_sex));
        assertEquals("13800000001", Screens.text(profile, R.id.tv_user_phone));
        assertTrue(Screens.texts(school).contains("2024年自考专升本报名信息"));
        // The paid status stays hidden until the row's arrow expands it.
        assertFalse(Screens.texts(school).contains("已缴费"));
        school.findViewById(R.id.item_img_arrow).performClick();
        assertTrue(Screens.texts(school).contains("已缴费"));

        school.findViewById(R.id.item_fl_teacher_one).performClick();
        // Tapping the teacher starts ACTION_DIAL with a tel: URI, which opens the dialer rather
        // than placing a call.
        Intent dial = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:020-12345678", dial.getDataString());

        school.findViewById(R.id.item_fl_payment_details).performClick();
        StudentProfileDetailsAct details = (StudentProfileDetailsAct) Screens.follow(profile);
        View payment = Screens.row(details.findViewById(R.id.rv_money_details), 0).itemView;
        assertTrue(Screens.texts(payment).contains("缴费类别：学费"));
        assertTrue(Screens.texts(payment).contains("2980"));
        payment.findViewById(R.id.item_tv_electronic_receipt).performClick();
        ZoomImageActivity receipt = (ZoomImageActivity) Screens.follow(details);
        String url = receipt.getIntent().getStringArrayListExtra("imageData").get(0);
        assertEquals(System.getProperty("eduol.server") + "/yunmanager/receipt/20240301-2980.png", url);
    }

    @Test
    public void aPhoneWithNoPaymentRecordShowsAnEmptyProfile() throws Exception {
        Screens.signUp("abcdef");
        // A fresh sign-up has no payment record, so the profile settles on the no-data text and
        // shows none of the other account's data.
        StudentProfileAct profile = Screens.launch(StudentProfileAct.class, new Intent());
        Screens.waitFor(() -> Screens.texts(profile).contains("暂无数据"));
        assertFalse(Screens.texts(profile).contains("张晓明"));
    }

    /** Taps the 我的 tab and returns its fragment. */
    static MineFragment mine(HomeMainAct main) throws Exception {
        Screens.destroyFinished();
        // Tab 3 is Mine; the fragment is then found by type among all attached fragments, and the
        // test fails if none matches.
        Screens.tab(main, 3);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /** Opens a row's edit popup of the profile, types the text and saves it. */
    private static void edit(PersonalMessageAct profile, int row, String text) throws Exception {
        Screens.click(profile, row);
        // Taken as the application's latest popup window, so it must be the one the click just
        // opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.error_etxt)).setText(text);
        popup.getContentView().findViewById(R.id.error_post).performClick();
        // The popup closes after the save; only then is the success toast checked.
        Screens.waitFor(() -> !popup.isShowing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Makes the parent folders, then sets the file's length without writing any data, so a file of
     * exactly the given size exists; an existing file is resized.
     */
    private static void write(String path, int bytes) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(bytes);
        }
    }

    /** Empties the cache, video and backup video folders that the settings count. */
    private static void clearFolders() {
        for (String path : new String[]{AppConstants.CACHE_PATH, AppConstants.VIDEO_DIR, AppConstants.VIDEO_DIR_BACKUP}) {
            delete(new File(path));
        }
    }

    /**
     * Deletes depth-first, children before their folder, since a non-empty folder is not removed.
     * listFiles returns null for a plain file or a missing path, which then falls through to a
     * single delete whose result is ignored.
     */
    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
