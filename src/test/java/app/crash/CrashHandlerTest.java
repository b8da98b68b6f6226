/*
 * Checks CrashHandler's uncaught-exception path under Robolectric. A throwable whose chain has a
 * frame from the SDK's own package is written once to crash_log, and every throwable, reported or
 * not, is passed on to the wrapped handler. Stack traces are built by hand, so only the listed
 * class names decide the outcome.
 */
package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import app.youtube.bridge.DatabaseHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    private final List<Throwable> delegated = new ArrayList<>();
    /**
     * The delegate only records what it receives, so tests can check both the order and the
     * identity of passed-on throwables.
     */
    private final CrashHandler handler = new CrashHandler((t, e) -> delegated.add(e));
    private DatabaseHolder holder;

    @Before
    public void setUp() {
        holder = DatabaseHolder.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Releases the holder obtained in setUp after every test.
        holder.release();
    }

    private static <T extends Throwable> T at(T error, String... classNames) {
        StackTraceElement[] frames = new StackTraceElement[classNames.length];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new StackTraceElement(classNames[i], "run", "F.java", i + 1);
        }
        error.setStackTrace(frames);
        return error;
    }

    /**
     * Reads every crash_log row, asserting that each was stored as a CrashReport with is_handled
     * 0, and returns the stack-trace texts in query order.
     */
    private List<String> reports() {
        List<String> traces = new ArrayList<>();
        try (Cursor cursor = holder.helper.getReadableDatabase().query("crash_log",
                new String[] {"stacktrace", "crash_data", "is_handled"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                assertEquals("CrashReport", cursor.getString(1));
                assertEquals(0, cursor.getInt(2));
                traces.add(cursor.getString(0));
            }
        }
        return traces;
    }

    @Test
    public void reportsAThrowableWithAnSdkFrameOnceAndDelegates() {
        // Both the outer throwable and its cause have SDK frames, yet this one uncaught throwable
        // must give exactly one row.
        Throwable cause = at(new IllegalStateException("inner"), "com.ralronia.aegis.workers.CrashLogSyncer");
        Throwable both = at(new RuntimeException("both", cause), "com.ralronia.aegis.player.A", "com.ralronia.aegis.player.B");
        handler.uncaughtException(Thread.currentThread(), both);
        // Only the cause has an SDK frame; the outer throwable is the one reported.
        Throwable wrapped = at(new RuntimeException("wrapped", cause), "java.lang.Thread");
        handler.uncaughtException(Thread.currentThread(), wrapped);

        List<String> reports = reports();
        // Two rows, one per uncaught throwable rather than one per SDK frame in a chain.
        assertEquals(2, reports.size());
        // Each stored trace begins with the outer throwable's toString, even when only the cause
        // matched.
        assertTrue(reports.get(0).startsWith("java.lang.RuntimeException: both"));
        assertTrue(reports.get(1).startsWith("java.lang.RuntimeException: wrapped"));
        // Both throwables reach the delegate in call order, after being reported.
        assertEquals(List.of(both, wrapped), delegated);
    }

    @Test
    public void delegatesWithoutReportingWhenNoFrameIsTheSdks() {
        // No frame of either throwable, or of the plain one's cause, is in the SDK's package.
        Throwable plain = at(new RuntimeException("plain", at(new Error(), "android.os.Looper")), "java.lang.Thread");
        // A cause that returns itself; the handler must stop walking the chain here, or this test
        // would never finish.
        Throwable selfCaused = at(new RuntimeException("loop") {
            @Override
            public synchronized Throwable getCause() {
                return this;
            }
        }, "com.example.App");
        handler.uncaughtException(Thread.currentThread(), plain);
        handler.uncaughtException(Thread.currentThread(), selfCaused);

        assertEquals(0, reports().size());
        assertEquals(List.of(plain, selfCaused), delegated);
    }
}
