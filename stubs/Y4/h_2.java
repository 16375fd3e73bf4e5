// Stand-in for the Kotlin string-template helper R8 outlined into Y4.h_2.
package Y4;

public final class h_2 {
    private h_2() {
    }

    /** Appends a, then c, to sb and returns the whole string. */
    public static String n(String a, StringBuilder sb, String c) {
        sb.append(a);
        sb.append(c);
        return sb.toString();
    }
}
