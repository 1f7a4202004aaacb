// Stand-in for emoji2's MetadataRepo.Node (androidx.emoji2.text, package-private, R8-renamed): a trie of code points
// whose leaves hold the emoji.
package n0;

import android.util.SparseArray;

public class p_2 {
    public final SparseArray<p_2> children;
    public s_2 data;

    public p_2(int defaultChildrenSize) {
        children = new SparseArray<>(defaultChildrenSize);
    }

    public p_2 get(int codepoint) {
        return children.get(codepoint);
    }

    /** put: the path of code points start..end leads to data. */
    public void a(s_2 metadata, int start, int end) {
        int codepoint = metadata.getCodepointAt(start);
        p_2 node = get(codepoint);
        if (node == null) {
            node = new p_2(1);
            children.put(codepoint, node);
        }
        if (end > start) {
            node.a(metadata, start + 1, end);
        } else {
            node.data = metadata;
        }
    }
}
