package com.ralsator.eduol;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.course.CourseLevelBean;
import com.ralsator.eduol.ui.activity.AppSplashAct;
import com.ralsator.eduol.ui.activity.HomeMainAct;
import com.ralsator.eduol.ui.activity.home.HomeSelectCouseChildAct;
import com.ralsator.eduol.ui.activity.mine.login.LoginRegisterAct;
import com.ralsator.eduol.util.common.LoginChecker;
import com.ralsator.eduol.util.user.UserManager;
import com.taltevan.base.manager.ActivityStackManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import androidx.test.platform.app.InstrumentationRegistry;
import butterknife.internal.DebouncingOnClickListener;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app under Robolectric as a user would: starts the stand-in server once, launches
 * activities from the intents the app fires, waits for network answers, and reads what a screen shows.
 */
public final class Screens {

    private static StubServer server;

    private Screens() {
    }

    /**
     * Starts the stand-in server on a free port (once) and points the app's base URLs at it, unless
     * they point at a running one already (the start command's).
     */
    public static StubServer server() throws Exception {
        if (server == null && System.getProperty("eduol.server") == null) {
            server = StubServer.start(0);
            System.setProperty("eduol.server", "http://127.0.0.1:" + server.port());
        }
        return server;
    }

    /**
     * Android binds a service declared in the manifest to its real binder; Robolectric hands a
     * binder only for the services it is given. This gives it FileDownloader's service. That service
     * runs in its own process on Android, where it takes that process's message flow; here it runs in
     * the app's, so the app's gate gets the flow back, and the service's messages reach it.
     */
    public static void bindServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent)
                .create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), binder);
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
    }

    public interface Step {
        void run() throws Exception;
    }

    /** Runs the step while the stand-in server is stopped, then starts it again on the same port. */
    public static void serverDown(Step step) throws Exception {
        int port = server.port();
        server.stop();
        try {
            step.run();
        } finally {
            server = StubServer.start(port);
        }
    }

    /** Thrown instead of ending the JVM when the app calls System.exit. */
    public static class ExitException extends SecurityException {
    }

    /** Runs the step with System.exit turned into an ExitException. */
    @SuppressWarnings("removal")
    public static void blockingExit(Step step) throws Exception {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitException();
            }
        });
        try {
            step.run();
        } finally {
            System.setSecurityManager(before);
        }
    }

    /**
     * Registers a new account on LoginRegisterAct as a user does, with the SMS code that the stand-in
     * server makes, and waits until the app holds the user. Returns the account's phone.
     */
    public static String signUp(String password) throws Exception {
        String phone = String.format("139%08d", (System.nanoTime() / 1000) % 100000000);
        LoginRegisterAct login = launch(LoginRegisterAct.class, new Intent());
        click(login, R.id.tv_regist);
        fillLogin(login, phone, password);
        click(login, R.id.tv_vcode);
        waitFor(() -> server.smsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_vcode)).setText(server.smsCode(phone));
        Thread.sleep(1000);
        click(login, R.id.tv_login);
        waitFor(login::isFinishing);
        return phone;
    }

    /** Logs in on LoginRegisterAct with phone and password, and waits until the screen closes. */
    public static void logIn(String phone, String password) throws Exception {
        LoginRegisterAct login = launch(LoginRegisterAct.class, new Intent());
        fillLogin(login, phone, password);
        Thread.sleep(1000);
        click(login, R.id.tv_login);
        waitFor(login::isFinishing);
    }

    /** Types phone and password and ticks the agreement box. */
    public static void fillLogin(LoginRegisterAct login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_user_agree)).setChecked(true);
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /**
     * The next screen that {@code from} started, once it has started one, past the permission prompt
     * (a started intent that names no activity).
     */
    public static Intent started(Activity from) throws Exception {
        waitFor(() -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            while (next != null && next.getComponent() == null) {
                shadowOf(from).getNextStartedActivity();
                next = shadowOf(from).peekNextStartedActivity();
            }
            return next != null;
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** Launches the next screen that {@code from} started, as Android would. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = started(from);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return launch(type, next);
    }

    /** The state that the first launch leaves: consent given, 自学考试 and its level 专科 (sub-courses 101 and 102) chosen. */
    public static void chosen() {
        UserManager.getInstance().setFirstOpen("false");
        UserManager.getInstance().setSelectedCourse(new Gson().fromJson("{\"id\":1,\"name\":\"自学考试\"}", Course.class));
        UserManager.getInstance().setCourseLevel(new Gson().fromJson("{\"id\":11,\"courseId\":1,\"name\":\"专科\",\"subCourses\":["
                + "{\"id\":101,\"pid\":11,\"subCourseId\":101,\"subCourseName\":\"思想道德修养与法律基础\"},"
                + "{\"id\":102,\"pid\":11,\"subCourseId\":102,\"subCourseName\":\"大学语文\"}]}", CourseLevelBean.class));
    }

    /** Row {@code position} of a list, once the list holds it, laid out so that it can be tapped. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The main screen, opened in the state that the first launch leaves ({@link #chosen()}). */
    public static HomeMainAct main() {
        chosen();
        return launch(HomeMainAct.class, new Intent());
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper (delayed posts run). */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until the condition holds (network answers come from other threads); the
     * looper's clock goes on as the wait goes on, so posts delayed meanwhile run, as on a device.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            pass(20);
        }
    }

    /** The texts of the visible text views of a window, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Prints a screen as the start command shows it. */
    public static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : texts(activity)) {
            System.out.println("   " + text.replace('\n', ' '));
        }
    }

    /** Taps tab 0..3 of the main screen's bottom bar (首页, 直播, 题库, 我的). */
    public static void tab(Activity main, int tab) {
        ((ViewGroup) main.findViewById(R.id.bottom_navigation_bar)).getChildAt(tab).performClick();
        idle();
    }

    /** The text of the text view {@code id} under the root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static void click(Activity activity, int id) {
        View view = activity.getWindow().getDecorView().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        idle();
    }

    /**
     * Goes the first-launch way from the launcher to the main screen: agrees to the privacy
     * dialog and takes the first course level (the course data it loads stays with the app).
     */
    public static HomeMainAct home() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.ralsator.eduol", AppSplashAct.class.getName());
        AppSplashAct splash = launch(AppSplashAct.class, launcher);
        click(splash, R.id.pop_tv_ok);
        waitFor(() -> UserManager.getInstance().getCourseList() != null);
        pass(2000);
        HomeSelectCouseChildAct levels = (HomeSelectCouseChildAct) follow(splash);
        row(levels.findViewById(R.id.rv_couse_child), 0).itemView.performClick();
        return (HomeMainAct) follow(levels);
    }

    private static Path storage;

    /**
     * Android keeps one external storage; Robolectric gives each test a new one, while the app's
     * folders (AppConstants) and FileProvider's roots keep the first they see. Every test keeps the
     * first test's, emptied as a new one would be.
     */
    public static void keepExternalStorage() throws IOException {
        if (storage == null) {
            storage = Environment.getExternalStorageDirectory().toPath();
        } else if (Files.exists(storage)) {
            try (Stream<Path> files = Files.walk(storage)) {
                files.sorted(Comparator.reverseOrder()).filter(f -> !f.equals(storage)).forEach(f -> f.toFile().delete());
            }
        }
        ShadowEnvironment.setExternalStorageDirectory(storage);
    }
    /**
     * A fresh start of the app: the screens of the tests before are closed, and their last taps are
     * long past (ButterKnife drops clicks until its queued re-enabling post runs, LoginChecker taps
     * within a second).
     */
    public static void freshStart() throws Exception {
        for (Activity a : stack()) {
            a.finish();
        }
        destroyFinished();
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field last = LoginChecker.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** Robolectric never destroys a finished activity: destroys those on the app's stack, as Android would. */
    public static void destroyFinished() throws Exception {
        for (Activity a : stack()) {
            if (a.isFinishing()) {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
            }
        }
    }

    /** The activities on the app's own stack (ActivityStackManager), oldest first. */
    @SuppressWarnings("unchecked")
    private static List<Activity> stack() throws Exception {
        Field stack = ActivityStackManager.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        return new ArrayList<>((List<Activity>) stack.get(ActivityStackManager.getInstance()));
    }
}
