// Stand-in for Glide's UriLoader.LocalUriFetcherFactory (renamed package loader).
package loader;

import android.net.Uri;

import com.bumptech.glide.load.data.e_2;

/** Builds the data fetcher of a local Uri. */
public interface UriFetcherFactory {
    e_2 build(Uri uri);
}
