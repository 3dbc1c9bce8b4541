package com.iflytek.inputmethod.depend.email.module;

/** An e-mail address the user has typed before, with the id it is stored under. */
public class ParsedEmail {

    private final long dbId;
    private final String emailContent;

    public ParsedEmail(long dbId, String emailContent) {
        this.dbId = dbId;
        this.emailContent = emailContent;
    }

    public long getDbId() {
        return dbId;
    }

    public String getEmailContent() {
        return emailContent;
    }
}
