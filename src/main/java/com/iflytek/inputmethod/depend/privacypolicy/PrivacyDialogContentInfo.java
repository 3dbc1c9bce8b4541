package com.iflytek.inputmethod.depend.privacypolicy;

import java.io.Serializable;

/**
 * The text of a privacy dialog (HTML with the policy links) and the policy version that is
 * appended to each link. It travels to the dialog's holder screen as an intent extra.
 */
public class PrivacyDialogContentInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String content;

    private String version;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
