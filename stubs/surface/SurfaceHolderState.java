// Stand-in for ExoPlayer's SphericalGLSurfaceView surface state (com.google.android.exoplayer2.video.spherical).
package surface;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import java.util.concurrent.CopyOnWriteArrayList;
import player.SurfaceListener;

public class SurfaceHolderState {
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public final CopyOnWriteArrayList<SurfaceListener> listeners = new CopyOnWriteArrayList<>();
}
