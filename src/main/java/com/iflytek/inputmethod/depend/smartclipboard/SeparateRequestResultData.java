package com.iflytek.inputmethod.depend.smartclipboard;

/**
 * The server's answer to a split request: the text sent, the session id, the result code and
 * message, and the words it was split into.
 */
public class SeparateRequestResultData {

    private String text;
    private String sid;
    private int code;
    private String msg;
    private String[] resultArr;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String[] getResultArr() {
        return resultArr;
    }

    public void setResultArr(String[] resultArr) {
        this.resultArr = resultArr;
    }
}
