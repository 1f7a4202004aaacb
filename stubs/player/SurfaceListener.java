// Stand-in for an ExoPlayer video surface listener that holds its player (com.google.android.exoplayer2.Player).
package player;

import com.google.android.exoplayer2.Player;

public class SurfaceListener {
    public Player player;
}
