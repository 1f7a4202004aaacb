/*
 * Request with four strings, token, name, type and content, compared and hashed by value over all
 * four in that order.
 */
package app.models;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;

@Serializable
public final class WebApiUploadJsonRequest {
    public static final WebApiUploadJsonRequestCompanion Companion = new WebApiUploadJsonRequestCompanion();
    public String token;
    public String name;
    public String type;
    public String content;

    public String toString() {
        return "WebApiUploadJsonRequest(token=" + this.token + ", name=" + this.name + ", type=" + this.type + ", content=" + this.content + ')';
    }

    /**
     * Folds the four string hashes left to right with multiplier 31, so hashes 1, 2, 3 and 4 give
     * ((1*31+2)*31+3)*31+4 = 31810.
     */
    public int hashCode() {
        int result = this.token.hashCode();
        result = result * 31 + this.name.hashCode();
        result = result * 31 + this.type.hashCode();
        return result * 31 + this.content.hashCode();
    }

    /**
     * Checks the fields in the order token, name, type, content and stops at the first difference.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof WebApiUploadJsonRequest)) {
            return false;
        } else {
            WebApiUploadJsonRequest that = (WebApiUploadJsonRequest)other;
            if (!Intrinsics.areEqual(this.token, that.token)) {
                return false;
            } else if (!Intrinsics.areEqual(this.name, that.name)) {
                return false;
            } else if (!Intrinsics.areEqual(this.type, that.type)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.content, that.content);
            }
        }
    }

}
