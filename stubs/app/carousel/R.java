// The bare R that DebugLinesDecoration names is Material's (com.google.android.material.R): its values.
package app.carousel;

public final class R {
    private R() {
    }

    public static final class dimen {
        public static final int m3_carousel_debug_keyline_width = com.google.android.material.R.dimen.m3_carousel_debug_keyline_width;

        private dimen() {
        }
    }
}
