package app;

/** One HTTP post the input engine asks for: where, what, its kind and the id it was given. */
public class HttpRequest {
    public String url;
    public byte[] body;
    public int type;
    public int requestId;
}
