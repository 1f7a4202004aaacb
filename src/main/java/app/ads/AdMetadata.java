/*
 * Immutable record of one parsed ad. The constructor sets its config, its payload, a timestamp in
 * milliseconds, a priority and two double factors, and none of them changes afterwards.
 */
package app.ads;

import com.google.android.gms.internal.ads.mG;

import support.AdConfig;

public final class AdMetadata {
 public final AdConfig adConfig;
 public final mG adPayload;
  public final long timestampMillis;
  public final int priority;
  public final double ratio;
  public final double scale;

  public AdMetadata(final long timestampMillis, final AdConfig adConfig, final mG adPayload, final double ratio, final double scale, final int priority) {
    this.timestampMillis = timestampMillis;
    this.adConfig = adConfig;
    this.adPayload = adPayload;
    this.ratio = ratio;
    this.scale = scale;
    this.priority = priority;
  }
}
