package app.nativebridge;

/** One agreement link of the agreement prompt: its title and the page it opens. */
public final class AgreementItem {
    public final String title;
    public final String url;

    public AgreementItem(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
