/*
 * Each test starts MainActivity under Robolectric with standard output copied into a buffer, since
 * each engine call writes one line there; subclasses read those lines through engine().
 */
package com.velrivel;

import com.telvavio.plus.gp.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/** Starts the game as Android does and records what the engine stand-in prints. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    private final PrintStream mStdout = System.out;
    private final ByteArrayOutputStream mEngine = new ByteArrayOutputStream();
    protected MainActivity activity;
    protected String started;

    @Before
    public void startGame() {
        // Each byte goes both to the buffer and to the real output, so the console still shows it.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                mEngine.write(b);
                mStdout.write(b);
            }
        }, true));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Startup's own lines, such as init's config call, are kept in started and then cleared,
        // so that engine() in a test shows only that test's calls.
        started = engine();
        mEngine.reset();
    }

    @After
    public void restoreStdout() {
        System.setOut(mStdout);
    }

    /** The lines that the engine received since the game started. */
    protected String engine() {
        return mEngine.toString(StandardCharsets.UTF_8);
    }
}
