// Stand-in for Honor push's HonorPushDataMsg (renamed package pushmessage).
package pushmessage;

/** A data message Honor push delivered. */
public final class PushMessage {
    public final String msgId;
    public final String data;

    public PushMessage(String msgId, String data) {
        this.msgId = msgId;
        this.data = data;
    }
}
