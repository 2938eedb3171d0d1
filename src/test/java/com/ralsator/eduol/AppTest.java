package com.ralsator.eduol;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's Robolectric tests: the stand-in server runs for all of them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Screens.server();
    }

    @Before
    public void bindServices() {
        Screens.bindServices();
    }

    @Before
    public void keepExternalStorage() throws Exception {
        Screens.keepExternalStorage();
    }

    @Before
    public void freshStart() throws Exception {
        Screens.freshStart();
    }

    /**
     * Robolectric ends each test with Application.onTerminate(), which Android never calls on a
     * device; the app's onTerminate ends the process, so the test leaves it out.
     */
    @After
    public void skipTerminate() {
        RuntimeEnvironment.application = null;
    }
}
