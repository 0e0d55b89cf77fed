/*
 * Runs the activity by hand under Robolectric so its log output can be watched; it asserts
 * nothing.
 */
package com.oo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start command, not a test: launches YdActivity in Robolectric, sends each message of
 * -Dmessages=A,B,... to onJniCall as the game's native hook would, and runs the main looper for
 * -DrunSeconds.
 */
@RunWith(RobolectricTestRunner.class)
public class YdActivityStarter {
    @Test
    public void start() {
        // Sends every log line to standard output as it is written.
        ShadowLog.stream = System.out;
        YdActivity activity = Robolectric.buildActivity(YdActivity.class).setup().get();
        // Empty segments, including the whole default, are skipped, so leaving out the property
        // sends no messages.
        for (String message : System.getProperty("messages", "").split(",")) {
            if (!message.isEmpty()) {
                activity.onJniCall(message);
            }
        }
        // Posted work, ad answers included, runs only during this idle; runSeconds defaults to 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.getLong("runSeconds", 5)));
    }
}
