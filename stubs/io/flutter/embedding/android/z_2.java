// Stand-in for the R8-merged class io.flutter.embedding.android.z_2 in its HMS GRS role: the status holder of a
// cache lookup (2 fresh, 1 stale).
package io.flutter.embedding.android;

public class z_2 {
    public int a;
}
