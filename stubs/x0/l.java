// Stand-in for Glide's ResourceEncoder (obfuscated x0.l): held by the encoder registry's entries.
package x0;

public interface l {
}
