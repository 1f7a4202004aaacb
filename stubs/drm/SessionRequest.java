// Stand-in for ExoPlayer's ExoMediaDrm.KeyRequest; only its type is used.
package drm;

public interface SessionRequest {
}
