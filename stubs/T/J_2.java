// Stand-in for emoji2's flatbuffers MetadataItem (androidx.emoji2.text.flatbuffer, R8-renamed): one emoji's id and
// code points.
package T;

import emoji.FlatTable;

public class J_2 extends FlatTable {
    public int codepointsLength() {
        int o = a(16);
        return o != 0 ? vectorLength(o) : 0;
    }

    public int codepoints(int j) {
        int o = a(16);
        return o != 0 ? H.getInt(vector(o) + j * 4) : 0;
    }
}
