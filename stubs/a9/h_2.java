// Stand-in for kotlin.collections.ArrayDeque (R8-renamed; final in Kotlin): java.util.ArrayDeque.
package a9;

public class h_2 extends java.util.ArrayDeque<Object> {
}
