// Stand-in for Flutter's TextInputPlugin.InputTarget (renamed package compat).
package compat;

/** What receives text input: a type code (1 none, 2 framework client, 3 virtual-display platform view, 4 physical-display platform view) and an id. */
public final class ClientTarget {
    public final int code;
    public final int id;

    public ClientTarget(int code, int id) {
        this.code = code;
        this.id = id;
    }
}
