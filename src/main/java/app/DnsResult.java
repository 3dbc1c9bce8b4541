/*
 * Mutable holder for one lookup outcome, filled through its setters by DnsResolver.lookupDomain:
 * success flag, error code, queried name, textual addresses and elapsed milliseconds.
 */
package app;

/**
 * DNS 查询结果。
 */
public class DnsResult {

    /**
     * 是否查询成功。
     */
    private boolean success;

    /**
     * 错误信息。
     */
    private String error;

    /**
     * 域名。
     */
    private String domain;

    /**
     * 查询结果。
     */
    private String[] addresses;

    /**
     * 消耗的毫秒数。
     */
    private long costTime;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String[] getAddresses() {
        return addresses;
    }

    /**
     * Stores the given array reference as is, so writes through getAddresses change this result;
     * lookupDomain depends on that to fill it.
     */
    public void setAddresses(String[] addresses) {
        this.addresses = addresses;
    }

    public long getCostTime() {
        return costTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }

    @Override
    public String toString() {
        // Prints only the flag, name and time, e.g. "succ:false, domain:x, costTime: 0".
        return String.format("succ:%s, domain:%s, costTime: %s", success, domain, costTime);
    }
}
