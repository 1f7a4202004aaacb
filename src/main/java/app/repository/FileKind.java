/*
 * Each constant's name is used as a file extension, giving "<id>.data" and "<id>.thumb".
 */
package app.repository;

/** The two encrypted files that a vault file has beside its .meta file; the name is the file's extension. */
public enum FileKind {
    data,
    thumb
}
