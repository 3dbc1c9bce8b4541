package app;

/**
 *   check the response result 
 *
 */
public interface ResponseCallback {

    /**
     * callback the response result of url request
     * @param resultCode result code
     * @param input      result data
     * @param requestId  request id
     * @param requestOption   request command
     */
	public void onData(int resultCode, byte[] input, long requestId,int requestOption);

}
