/*
 * Enumerates the three kinds of media as lowercase constants.
 */
package app.repository;

public enum MediaType {
  photo,
  video,
  document
}
