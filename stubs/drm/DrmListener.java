// Stand-in for ExoPlayer's ExoMediaDrm.OnEventListener; only its type is used.
package drm;

public interface DrmListener {
}
