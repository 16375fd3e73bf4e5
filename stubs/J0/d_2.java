// Stand-in for the R8-merged Glide class J0.d_2; kind 0 is UnitTranscoder (hands the resource back as it is).
package J0;

public final class d_2 {
    public final int kind;

    public d_2(int kind) {
        this.kind = kind;
    }
}
