// Stand-in for cn.unitid.okio.Source, the vendor's repackaged okio Source (reads go into the real okio Buffer).
package cn.unitid.okio;

public interface Source extends okio.Source {
}
