// Stand-in for ExoPlayer's Atom.LeafAtom (com.google.android.exoplayer2.extractor.mp4, package-private): the atom's data.
package container;

import util.BitReader;

public final class CacheConfig {
    public final BitReader reader;

    public CacheConfig(BitReader reader) {
        this.reader = reader;
    }
}
