// Stand-in for Material's KeylineState.Keyline (com.google.android.material.carousel); only its type is used.
package app.carousel;

public final class DebugItem {
}
