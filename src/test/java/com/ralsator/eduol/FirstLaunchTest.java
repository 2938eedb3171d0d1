/*
 * Starts the splash screen from a launcher intent and follows the screens it opens, checking what
 * is stored on the user and in preferences at each step. The tests cover accepting and declining
 * the consent dialog, a launch after Screens.chosen(), and a course list without a course of id 1
 * while the server is down. They also cover the 48-hour pause in asking for permissions after a
 * refusal and the back press that must come twice within two seconds to exit.
 */
package com.ralsator.eduol;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.ui.activity.AppSplashAct;
import com.ralsator.eduol.ui.activity.HomeMainAct;
import com.ralsator.eduol.ui.activity.home.HomeSelectCouseChildAct;
import com.ralsator.eduol.ui.activity.home.city.CitySelectAct;
import com.ralsator.eduol.util.data.PreferenceUtils;
import com.ralsator.eduol.util.user.UserManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The first launch from the launcher, privacy consent, course level, region; and the rules it
 * rests on.
 */
public class FirstLaunchTest extends AppTest {

    private static AppSplashAct launch() {
        // Builds the same action, category and component that a launcher uses.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.ralsator.eduol", AppSplashAct.class.getName());
        return Screens.launch(AppSplashAct.class, launcher);
    }

    @Test
    public void firstLaunchChoosesCourseLevelAndRegion() throws Exception {
        AppSplashAct splash = launch();
        assertTrue(Screens.texts(splash).contains("同意"));

        Screens.click(splash, R.id.pop_tv_ok);
        // Accepting stores the first-open marker as the string "false"; declining, in
        // decliningFinishesWithoutTheMarker, leaves it null.
        assertEquals("false", UserManager.getInstance().getFirstOpen());
        Screens.waitFor(() -> UserManager.getInstance().getCourseList() != null);
        Screens.pass(2000);
        HomeSelectCouseChildAct levels = (HomeSelectCouseChildAct) Screens.follow(splash);
        // The loaded list makes the course with id 1 the selected one;
        // noDefaultCourseWhenTheListLacksXkwId shows that a list without it selects none.
        assertEquals(Integer.valueOf(1), UserManager.getInstance().getSelectedCourse().getId());

        RecyclerView list = levels.findViewById(R.id.rv_couse_child);
        Screens.row(list, 0).itemView.performClick();
        assertEquals("专科", UserManager.getInstance().getCourseLevel().getName());
        HomeMainAct main = (HomeMainAct) Screens.follow(levels);
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.bottom_navigation_bar)).getChildCount());
        assertEquals("自学考试", ((TextView) main.findViewById(R.id.indexall_switch)).getText().toString());
        assertNotNull(main.getWindow().getDecorView().findViewById(R.id.popup_tv_content));

        Screens.click(main, R.id.tv_location);
        CitySelectAct cities = (CitySelectAct) Screens.follow(main);
        RecyclerView cityList = cities.findViewById(R.id.rv_choose_location);
        // The city in row 3 is chosen only to have one; the test checks that the saved preference
        // and the main screen's label agree.
        Screens.row(cityList, 3).itemView.performClick();
        Screens.idle();
        String city = PreferenceUtils.getString(cities, "selectedcity");
        assertFalse(city.isEmpty());
        assertTrue(cities.isFinishing());
        assertEquals(city, ((TextView) main.findViewById(R.id.tv_location)).getText().toString());
    }

    @Test
    public void secondLaunchGoesStraightOnWithoutTheDialog() throws Exception {
        Screens.chosen();
        AppSplashAct splash = launch();
        assertFalse(Screens.texts(splash).contains("同意"));
        Screens.pass(2000);
        assertTrue(Screens.follow(splash) instanceof HomeMainAct);
    }

    @Test
    public void decliningFinishesWithoutTheMarker() throws Exception {
        AppSplashAct splash = launch();
        Screens.click(splash, R.id.pop_tv_cancle);
        assertTrue(splash.isFinishing());
        assertNull(UserManager.getInstance().getFirstOpen());
        // A fresh launch shows the dialog again because no marker was stored.
        assertTrue(Screens.texts(launch()).contains("同意"));
    }

    @Test
    public void noDefaultCourseWhenTheListLacksXkwId() throws Exception {
        // A list holding only a course with id 2 is stored, and the splash then runs while the
        // server is down.
        Course other = new Gson().fromJson("{\"id\":2}", Course.class);
        UserManager.getInstance().setCourseList(Collections.singletonList(other));
        Screens.serverDown(() -> {
            AppSplashAct splash = launch();
            Screens.click(splash, R.id.pop_tv_ok);
            Screens.pass(2000);
            assertNull(UserManager.getInstance().getSelectedCourse());
            assertTrue(Screens.follow(splash) instanceof HomeSelectCouseChildAct);
        });
    }

    @Test
    public void permissionsAreNotAskedFor48HoursAfterARefusal() throws Exception {
        Screens.chosen();
        long hour = 3600 * 1000L;
        // 47 hours ago is inside the 48-hour pause, so no permission popup appears; 49 hours, in
        // the next step, is past it and the popup appears.
        SPUtils.getInstance().put("refusePermissionTime", System.currentTimeMillis() - 47 * hour);
        HomeMainAct main = Screens.launch(HomeMainAct.class, new Intent());
        assertNull(main.getWindow().getDecorView().findViewById(R.id.popup_tv_content));

        SPUtils.getInstance().put("refusePermissionTime", System.currentTimeMillis() - 49 * hour);
        main = Screens.launch(HomeMainAct.class, new Intent());
        assertNotNull(main.getWindow().getDecorView().findViewById(R.id.popup_tv_content));
    }

    @Test
    public void aSecondBackPressWithinTwoSecondsExits() throws Exception {
        Screens.chosen();
        HomeMainAct main = Screens.launch(HomeMainAct.class, new Intent());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // Waiting 2100 ms closes the two-second window from the first press, so this press counts
        // as a first press again and the activity stays.
        Thread.sleep(2100);
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        try {
            // This press comes within two seconds of the previous one and must throw
            // Screens.ExitException; reaching fail means it did not exit.
            Screens.blockingExit(() -> main.dispatchKeyEvent(back));
            fail("no exit");
        } catch (Screens.ExitException expected) {
            assertTrue(main.isFinishing());
        }
    }
}
