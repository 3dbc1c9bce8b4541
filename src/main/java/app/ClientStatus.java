/*
 * Gson model mapping the clientcode and clientstatus JSON fields to strings.
 */
package app;

import com.google.gson.annotations.SerializedName;

public class ClientStatus {
    @SerializedName("clientcode")
    public String clientCode;

    @SerializedName("clientstatus")
    public String clientStatus;
}
