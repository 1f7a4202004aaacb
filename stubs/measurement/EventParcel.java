// Stand-in for an internal of Google Play services measurement (Firebase Analytics,
// com.google.android.gms:play-services-measurement, not served here): an event parcel. Only EventRunnable's
// measurement kinds (1-3) name it, and nothing in the app builds those.
package measurement;

public final class EventParcel {
}
