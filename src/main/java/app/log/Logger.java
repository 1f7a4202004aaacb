/*
 * Counts finished login attempts against the pending counter and keeps their outcomes in order.
 */
package app.log;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the login requests in flight. AccountApi.autoLogin increments pendingCount and clears
 * calls when none was pending; each finished login calls log once, with the error message or null
 * on success.
 */
public final class Logger {
    /** Login requests in flight; 0 means none, and AccountApi.syncIfDue starts one only then. */
    public int pendingCount;
    /** Messages logged since the first of the pending logins started (null entries are successes). */
    public List<String> calls;

    /** kind is not used. */
    public Logger(int kind) {
    }

    /** One login finished: pendingCount goes down by one and the message is kept in calls. */
    public void log(String msg) {
        // Each finished login must log exactly once, or pendingCount no longer matches the
        // requests in flight.
        pendingCount--;
        // calls is created on first use, so it stays null until a login finishes.
        if (calls == null) {
            calls = new ArrayList<>();
        }
        calls.add(msg);
        // String.valueOf writes "null" for a success instead of failing on it.
        Log.d("Logger", String.valueOf(msg));
    }
}
