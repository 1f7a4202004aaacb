// Stand-in for androidx.cardview's package-private RoundRectDrawableWithShadow padding formulas.
package rounded;

public final class RoundRectPadding {
    private static final double COS_45 = Math.cos(Math.toRadians(45));

    private RoundRectPadding() {
    }

    public static float horizontalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        return addPaddingForCorners ? (float) (maxShadowSize + (1 - COS_45) * cornerRadius) : maxShadowSize;
    }

    public static float verticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        return addPaddingForCorners ? (float) (maxShadowSize * 1.5f + (1 - COS_45) * cornerRadius) : maxShadowSize * 1.5f;
    }
}
