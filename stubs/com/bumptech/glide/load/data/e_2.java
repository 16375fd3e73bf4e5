// Stand-in for Glide's DataFetcher (obfuscated com.bumptech.glide.load.data.e_2).
package com.bumptech.glide.load.data;

/** Fetches the data of one model. */
public interface e_2 {
}
