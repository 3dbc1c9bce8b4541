/*
 * Gson model of the token reply. Success means retcode "000000", and expiresin is parsed to
 * seconds, with a missing or unparseable value giving 0.
 */
package app;

import com.google.gson.annotations.SerializedName;

public class AuthResponse {
    @SerializedName("retcode")
    public String retcode;

    @SerializedName("expiresin")
    public String expiresIn;

    @SerializedName("accesstoken")
    public String accessToken;

    public boolean isSuccess() {
        return "000000".equals(retcode);
    }

    public int getExpiresInSeconds() {
        try {
            return Integer.parseInt(this.expiresIn);
        } catch (Exception e) {
            return 0;
        }
    }
}
