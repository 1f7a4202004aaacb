// Stand-in for emoji2's TypefaceEmojiRasterizer (androidx.emoji2.text, R8-renamed; its constructor is package-private):
// item index of a metadata repository.
package n0;

import T.J_2;
import app.ui.binding.NavDeepLinkBuilder;

public class s_2 {
    public final NavDeepLinkBuilder repo;
    public final int index;

    public s_2(NavDeepLinkBuilder repo, int index) {
        this.repo = repo;
        this.index = index;
    }

    /** getMetadataItem */
    public J_2 c() {
        return ((o0.b_2) repo.origin).item(index);
    }

    /** getCodepointsLength */
    public int b() {
        return c().codepointsLength();
    }

    public int getCodepointAt(int i) {
        return c().codepoints(i);
    }
}
