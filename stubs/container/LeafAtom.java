// Stand-in for ExoPlayer's Atom.LeafAtom (com.google.android.exoplayer2.extractor.mp4, package-private): the atom's data.
package container;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class LeafAtom {
    public final ParsableByteArray data;

    /**
     * Takes no atom type, unlike ExoPlayer's LeafAtom.
     */
    public LeafAtom(ParsableByteArray data) {
        this.data = data;
    }
}
