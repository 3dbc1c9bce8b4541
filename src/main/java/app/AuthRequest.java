/*
 * Gson-serialized token request body: a base block with identity fields and a timestamp, plus a
 * model field that both constructors set to "remote".
 */
package app;

import com.google.gson.annotations.SerializedName;

public class AuthRequest {
    @SerializedName("base")
    public RequestBase base = new RequestBase();

    @SerializedName("model")
    public String model;

    public AuthRequest(String appId, String deviceId, String channel) {
        base.appId = appId;
        base.deviceId = deviceId;
        base.channel = channel;
        base.timestamp = String.valueOf(System.currentTimeMillis());
        this.model = "remote";
    }

    /**
     * Copies only appId, deviceId and channel into a fresh RequestBase. The timestamp stays null
     * until refreshTimestamp is called, as the re-auth timer does.
     */
    public AuthRequest(AuthRequest request) {
        base.appId = request.base.appId;
        base.deviceId = request.base.deviceId;
        base.channel = request.base.channel;
        this.model = "remote";
    }

    public AuthRequest refreshTimestamp() {
        base.timestamp = String.valueOf(System.currentTimeMillis());
        return this;
    }

    public RequestBase getBase() {
        return base;
    }

    public static class RequestBase extends BaseModel {
        @SerializedName("timestamp")
        public String timestamp;
    }
}
