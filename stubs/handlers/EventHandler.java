// Stand-in for Firebase Crashlytics' FileLogStore (com.google.firebase.crashlytics.internal.metadata): writeToLog, getLogAsString.
package handlers;

public interface EventHandler {
    void onMessage(long timestamp, String message);

    String label();
}
