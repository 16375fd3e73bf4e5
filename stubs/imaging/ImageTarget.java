// Stand-in for Glide's CustomTarget as R8 left it in the app (onResourceReady(Object), onLoadCleared()).
package imaging;

public abstract class ImageTarget {
    public ImageTarget() {
    }

    public abstract void onResourceReady(Object resource);

    public abstract void onLoadCleared();
}
