// Stand-in for emoji2's flatbuffers MetadataItem (androidx.emoji2.text.flatbuffer, in the AAR's libs/repackaged.jar,
// which is not on the class path): one emoji's id and code points.
package emoji;

/**
 * Lacks emoji2's id, width and height accessors.
 */
public class MetadataItem extends FlatTable {
    public int codepointsLength() {
        int o = offset(16);
        return o != 0 ? vectorLength(o) : 0;
    }

    public int codepoints(int j) {
        int o = offset(16);
        return o != 0 ? buffer.getInt(vector(o) + j * 4) : 0;
    }
}
