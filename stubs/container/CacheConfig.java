// Stand-in for ExoPlayer's Atom.LeafAtom (com.google.android.exoplayer2.extractor.mp4, package-private): the atom's data.
package container;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class CacheConfig {
    public final ParsableByteArray reader;

    public CacheConfig(ParsableByteArray reader) {
        this.reader = reader;
    }
}
