package support;

import android.view.View;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

import device.Phone;
import examserver.ExamServer;

import ptool.tool.UserInstance;

/**
 * Runs each test on the phone stand-in against one back-end replacement for the whole run, reached
 * through the app's own setting (the exam.api property that config.Config reads).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static ExamServer server;
    protected Phone phone;

    @Before
    public void startPhone() throws IOException {
        if (server == null) {
            server = ExamServer.start(0);
            System.setProperty("exam.api", "http://127.0.0.1:" + server.port() + "/index.php");
        }
        // No exam is left started (or its clock moved on) by an earlier test.
        server.reset();
        // Robolectric gives each test a new application and storage, but static fields live on.
        UserInstance.cookie = "";
        phone = new Phone();
    }

    /** The back end of this run (to move its clock on, for example). */
    protected static ExamServer server() {
        return server;
    }

    /** The shown views of the given class on the current page, in page order. */
    protected <T extends View> List<T> views(Class<T> cls) {
        return phone.views(cls);
    }

    /** The phone's texts on screen, one a line. */
    protected String screen() {
        return String.join("\n", phone.texts());
    }
}
