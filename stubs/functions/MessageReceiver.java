// Stand-in for kotlin.jvm.functions.Function2 under the name the shrunk library code uses.
package functions;

public interface MessageReceiver extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
