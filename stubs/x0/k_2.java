// Stand-in for Glide's ResourceDecoder (obfuscated x0.k_2): held by the decoder registry's entries.
package x0;

public interface k_2 {
}
