// Stand-in for an internal of Google Play services measurement (Firebase Analytics,
// com.google.android.gms:play-services-measurement, not served here): the client of the measurement service. Only
// EventRunnable's measurement kinds (1-3) name it, and nothing in the app builds them; it sends nothing.
package measurement;

public final class MeasurementServiceClient {
    /** Null while the service is not connected; it never connects here. */
    public MeasurementService service;
    private final Logger logger = new Logger();

    public Logger logger() {
        return logger;
    }

    public void send(MeasurementService service, Object parcel, AppInfo appInfo) {
    }

    public void scheduleTimeout() {
    }

    public static final class Logger {
        public final Channel error = new Channel();
    }

    public static final class Channel {
        public void log(String message) {
        }
    }
}
