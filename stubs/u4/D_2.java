// Stand-in for Flutter's TextInputChannel (obfuscated u4.D_2): its method handler, the text input role of the app's ClientAdapter.
package u4;

import app.adapter.ClientAdapter;

public final class D_2 {
    /** The handler of TextInput.* calls, or null while none is set. */
    public ClientAdapter b;

    public D_2(ClientAdapter handler) {
        this.b = handler;
    }
}
