// Stand-in for an internal of a library merged into the app; only its type is used.
package m9;

public interface l_2 {
}
