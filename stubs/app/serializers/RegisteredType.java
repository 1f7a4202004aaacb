// Stand-in for a Firebase datatransport value class (an AutoValue type) whose encoder SerializerRegistry registers.
package app.serializers;

public class RegisteredType {
}
