// Stand-in for androidx.emoji2.text.EmojiSpan, whose constructor is package-private: a span that text deletion around
// the cursor removes whole.
package spans;

/**
 * Extends nothing, unlike EmojiSpan, an abstract ReplacementSpan.
 */
public class AtomicSpan {
}
