// Stand-in for kotlin.jvm.functions.Function0 under the name the shrunk library code uses.
package functions;

public interface CompletionHandler extends kotlin.jvm.functions.Function0<Object> {
}
