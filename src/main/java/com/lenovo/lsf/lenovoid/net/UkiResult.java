/*
 * Carries the outcome of one UKI user-info request, filled by UssServerApi.getUkiUserInfo. Either
 * an error code is set, or the username and gender (plus an optional nickname) taken from the
 * response's INFO object are set.
 */
package com.lenovo.lsf.lenovoid.net;

public final class UkiResult {
    private String error;
    private String username;
    private String gender;
    private String nickname;
    private String address;
    private String birthday;
    private String firstName;
    private String lastName;

    public final String getError() {
        return this.error;
    }

    public final void setError(String error) {
        this.error = error;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final String getGender() {
        return this.gender;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public final String toString() {
        // Prints every field, including ones never assigned, which appear as the text null. The
        // prefix is spelled UKIResult.
        return "UKIResult{error='" + this.error + '\'' + ", username='" + this.username + '\'' + ", gender='" + this.gender + '\'' + ", nickname='" + this.nickname + '\'' + ", address='" + this.address + '\'' + ", birthday='" + this.birthday + '\'' + ", firstName='" + this.firstName + '\'' + ", lastName='" + this.lastName + '\'' + '}';
    }
}
