// Stand-in for androidx.navigation's NavDeepLinkBuilder.DeepLinkDestination (R8-renamed): an id and its arguments.
package z0;

import android.os.Bundle;

public class y_2 {
    public final int a;
    public final Bundle b;

    public y_2(int destinationId, Bundle arguments) {
        this.a = destinationId;
        this.b = arguments;
    }
}
