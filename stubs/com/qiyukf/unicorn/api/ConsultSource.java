// Stand-in for Qiyu SDK's com.qiyukf.unicorn.api.ConsultSource (where a consultation starts from).
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public final String uri;
    public final String title;
    public final String custom;
    /** The common-question template shown on the page; 0 for none. */
    public long faqGroupId;

    public ConsultSource(String uri, String title, String custom) {
        this.uri = uri;
        this.title = title;
        this.custom = custom;
    }
}
