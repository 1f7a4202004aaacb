/*
 * Request body carrying a single token string, with equality and hashing based on that string.
 */
package app.models;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;

@Serializable
public final class WebApiTimelineListRequest {
    public static final WebApiTimelineListRequestCompanion Companion = new WebApiTimelineListRequestCompanion();
    /**
     * The serializer sets this to the empty string when the input has no token.
     */
    public String token;

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("WebApiTimelineListRequest(token=");
        builder.append(this.token);
        builder.append(')');
        return builder.toString();
    }

    /**
     * Delegates to String.hashCode, which matches equals on the token.
     */
    public int hashCode() {
        return this.token.hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof WebApiTimelineListRequest)) {
            return false;
        } else {
            WebApiTimelineListRequest that = (WebApiTimelineListRequest)other;
            return Intrinsics.areEqual(this.token, that.token);
        }
    }

}
