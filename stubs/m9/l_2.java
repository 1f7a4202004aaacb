// Stand-in for an R8-renamed internal of a library that the first commit merged into the app; only its type is used.
package m9;

public interface l_2 {
}
