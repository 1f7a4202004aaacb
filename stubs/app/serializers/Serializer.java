// Stand-in for a marker interface of Firebase's encoders (com.google.firebase.encoders); it declares nothing.
package app.serializers;

public interface Serializer {
}
