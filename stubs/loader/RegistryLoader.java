// Stand-in for an R8-merged Glide ModelLoader over a loader table (renamed package loader).
package loader;

/** A model loader that looks its entries up in a table. */
public final class RegistryLoader implements ModelLoader {
    public final LoaderTable table;
    public final int kind;

    public RegistryLoader(LoaderTable table, int kind) {
        this.table = table;
        this.kind = kind;
    }
}
