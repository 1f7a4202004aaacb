// Stand-in for an R8-renamed Mobile Ads SDK type; only its type is used.
package support;

public final class AdConfig {
}
