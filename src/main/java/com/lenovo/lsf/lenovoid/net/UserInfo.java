/*
 * Holds the account details parsed from a successful user-info call, or an error code when the
 * call fails. UssServerApi.getUserInfo creates one, and either sets the error message or passes it
 * to the response parser to be filled.
 */
package com.lenovo.lsf.lenovoid.net;

public final class UserInfo {
    private String userId;
    private String username;
    /**
     * Both flags read false until a parser sets them, so a failed lookup reports the account as
     * neither verified nor active.
     */
    private boolean isVerified = false;
    private boolean isActive = false;
    private String deviceId;
    private String location;
    private BindAccountInfo bindAccountInfo;
    private String errorMessage;

    public final String getUserId() {
        return this.userId;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }

    public final void setBindAccountInfo(BindAccountInfo bindAccountInfo) {
        this.bindAccountInfo = bindAccountInfo;
    }

    public final void setVerified(boolean isVerified) {
        this.isVerified = isVerified;
    }

    public final String getUsername() {
        return this.username;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public final boolean isVerified() {
        return this.isVerified;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final boolean isActive() {
        return this.isActive;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final String getLocation() {
        return this.location;
    }

    public final void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public final BindAccountInfo getBindAccountInfo() {
        return bindAccountInfo;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public final String toString() {
        // Leaves out isActive and errorMessage, so the text alone cannot tell an error result from
        // an empty one. A null bindAccountInfo appears as the word null.
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("userId = ").append(this.userId);
        strBuffer.append(" , Username = ").append(this.username);
        strBuffer.append(" , isVerified = ").append(this.isVerified);
        strBuffer.append(" , deviceId = ").append(this.deviceId);
        strBuffer.append(" , location = ").append(this.location);
        strBuffer.append(" , bindAccountInfo = ").append(this.bindAccountInfo);
        return strBuffer.toString();
    }
}
