// Stand-in for ExoPlayer's ExoMediaDrm.ProvisionRequest; only its type is used.
package drm;

public interface DrmRequest {
}
