// Stand-in for androidx.navigation's NavDeepLinkBuilder.DeepLinkDestination (package-private): an id and its arguments.
package navigation;

import android.os.Bundle;

public class DeepLinkDestination {
    public final int destinationId;
    public final Bundle arguments;

    public DeepLinkDestination(int destinationId, Bundle arguments) {
        this.destinationId = destinationId;
        this.arguments = arguments;
    }
}
