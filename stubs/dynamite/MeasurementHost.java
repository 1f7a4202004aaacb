// Stand-in for an internal of Google Play services measurement (Firebase Analytics,
// com.google.android.gms:play-services-measurement, not served here): a parcel that a measurement send carries. Only
// EventRunnable's measurement kinds (1-3) name it, and nothing in the app builds those.
package dynamite;

public final class MeasurementHost {
}
