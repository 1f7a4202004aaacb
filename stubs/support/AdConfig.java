// Stand-in for a Mobile Ads SDK type; only its type is used.
package support;

public final class AdConfig {
}
