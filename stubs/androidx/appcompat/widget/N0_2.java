// Stand-in for the R8-merged class androidx.appcompat.widget.N0_2 (here: a provider source with application b and factory c).
package androidx.appcompat.widget;

public class N0_2 {
    public Object b;
    public Object c;
}
