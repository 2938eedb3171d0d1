package com.ralsator.eduol;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.ralsator.eduol.ui.activity.mine.login.LoginRegisterAct;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
     * binder only for the services it is given. This gives it FileDownloader's service.
     */
    public static void bindServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent)
                .create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(), binder);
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

    /** Launches the activity that {@code from} started last, as Android would. */
    public static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing started from " + from.getClass().getSimpleName());
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return launch(type, next);
    }

    /** Row {@code position} of a list, once the list holds it, laid out so that it can be tapped. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper (delayed posts run). */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            idle();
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

    public static void click(Activity activity, int id) {
        View view = activity.getWindow().getDecorView().findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        }
        view.performClick();
        idle();
    }

    /**
     * Launches the app from its launcher past the first launch (consent, the first course level) and
     * returns the main screen, as a new user reaches it.
     */
    public static com.ralsator.eduol.ui.activity.HomeMainAct home() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.ralsator.eduol", com.ralsator.eduol.ui.activity.AppSplashAct.class.getName());
        Activity splash = launch(com.ralsator.eduol.ui.activity.AppSplashAct.class, launcher);
        click(splash, R.id.pop_tv_ok);
        waitFor(() -> com.ralsator.eduol.util.user.UserManager.getInstance().getCourseList() != null);
        pass(2000);
        Activity levels = follow(splash);
        row(levels.findViewById(R.id.rv_couse_child), 0).itemView.performClick();
        return (com.ralsator.eduol.ui.activity.HomeMainAct) follow(levels);
    }

    /** Like follow, passing over started intents that name no activity (the permission prompt). */
    public static Activity next(Activity from) throws Exception {
        Intent next = shadowOf(from).peekNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            shadowOf(from).getNextStartedActivity();
            next = shadowOf(from).peekNextStartedActivity();
        }
        return follow(from);
    }
}
