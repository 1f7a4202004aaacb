// Stand-in for an R8-merged marker interface of Firebase's encoders (com.google.firebase.encoders); it declares nothing.
package app.serializers;

public interface Serializer {
}
