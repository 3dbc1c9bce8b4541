/*
 * Sends a nano protobuf message as the body and parses the response bytes into a message class
 * chosen at run time. responseType first looks at the listener's class for a message type
 * argument. Failing that, it falls back to siblingResponse, which scans the classes declared
 * beside the request message and matches them by mApiName or by a name stem from stem().
 * parseResponse instantiates the chosen class and merges the bytes into it, throwing
 * IllegalStateException when nothing matches.
 */
package com.iflytek.inputmethod.blc.net.request;

import com.google.protobuf.nano.MessageNano;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Locale;

/**
 * A blc request whose body is a protobuf message and whose response is the protobuf response
 * message of that interface. The response type is the listener's type argument when it names a
 * message class; otherwise it is the response message declared beside the request message whose
 * name the interface name ends with (getLabelSentence answered by GetSentenceResp, where one
 * request message serves several interfaces), else the one named after the request message
 * (XxxRequest / XxxReq / GetXxxReq answered by XxxResponse / XxxResp), or the only response
 * message there.
 */
public class BlcPbRequest<T> extends BaseBlcRequest<T> {

    /**
     * Message serialized as the body; null sends zero bytes and leaves the listener as the only
     * source for the response type.
     */
    private MessageNano mBody;

    protected BlcPbRequest() {
    }

    @Override
    public void beforeCreateRequest() {
        super.beforeCreateRequest();
        // Added after the base setup, so the protobuf Content-Type is what the headers end up
        // with.
        mHeaders.put("Content-Type", "application/x-protobuf");
    }

    @Override
    public byte[] buildRequestBody() {
        return mBody == null ? new byte[0] : MessageNano.toByteArray(mBody);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected T parseResponse(byte[] data) throws Exception {
        // Resolved again on every response; nothing is cached between calls.
        Class<? extends MessageNano> type = responseType();
        if (type == null) {
            throw new IllegalStateException("no response message for " + (mBody == null ? null : mBody.getClass()));
        }
        // newInstance needs a public no-argument constructor, as the message classes in this
        // package declare.
        MessageNano message = type.newInstance();
        return (T) MessageNano.mergeFrom(message, data);
    }

    Class<? extends MessageNano> responseType() {
        RequestListener<T> listener = mListener;
        if (listener != null) {
            Class<? extends MessageNano> fromListener = messageTypeArgument(listener.getClass());
            if (fromListener != null) {
                return fromListener;
            }
        }
        // With a body nested in an outer interface, such as CommentContent.GetSCLabelSentenceReq,
        // the search covers that interface's declared classes.
        return mBody == null ? null : siblingResponse(mBody.getClass(), mApiName);
    }

    /** The message class that cls (or a superclass) gives RequestListener as type argument. */
    private static Class<? extends MessageNano> messageTypeArgument(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == RequestListener.class) {
                    Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                    // Only a concrete message class counts; a listener of String or of a generic
                    // type is passed over, so the name search below decides.
                    if (arg instanceof Class && MessageNano.class.isAssignableFrom((Class<?>) arg)) {
                        return ((Class<?>) arg).asSubclass(MessageNano.class);
                    }
                }
            }
        }
        return null;
    }

    private static Class<? extends MessageNano> siblingResponse(Class<?> requestType, String apiName) {
        // A top-level request message has no enclosing class, so there is nothing to search and
        // the result is null.
        Class<?> outer = requestType.getEnclosingClass();
        if (outer == null) {
            return null;
        }
        // Example: GetSonCategoryIdReq loses "Req" and then "Get", leaving SonCategoryId.
        String stem = stem(requestType.getSimpleName(), "Request", "Req");
        // The interface name is compared case-insensitively; a null name skips the interface-name
        // match entirely.
        String api = apiName == null ? "" : apiName.toLowerCase(Locale.ROOT);
        Class<? extends MessageNano> only = null;
        Class<? extends MessageNano> named = null;
        int responses = 0;
        for (Class<?> c : outer.getDeclaredClasses()) {
            if (!MessageNano.class.isAssignableFrom(c)) {
                continue;
            }
            String name = c.getSimpleName();
            if (!name.endsWith("Response") && !name.endsWith("Resp")) {
                continue;
            }
            String responseStem = stem(name, "Response", "Resp");
            // The first response whose stem ends the interface name wins at once, before any stem
            // match, in whatever order getDeclaredClasses gives. For example, "getSCLabelSentence"
            // lowercased ends with "sclabelsentence", the lowercased stem of SCLabelSentenceResp.
            if (!api.isEmpty() && api.endsWith(responseStem.toLowerCase(Locale.ROOT))) {
                return c.asSubclass(MessageNano.class);
            }
            // This comparison is case-sensitive: GetSonCategoryIdResp stems to SonCategoryId and
            // so pairs with GetSonCategoryIdReq.
            if (stem.equals(responseStem)) {
                named = c.asSubclass(MessageNano.class);
            }
            // Counts every response-named message, so the single-response fallback applies only
            // when there is exactly one.
            responses++;
            only = c.asSubclass(MessageNano.class);
        }
        // A stem match beats the single-response fallback; with two or more responses and no
        // match, the null makes parseResponse throw.
        return named != null ? named : responses == 1 ? only : null;
    }

    /** The name without its suffix and without a leading "Get". */
    private static String stem(String name, String longSuffix, String shortSuffix) {
        // The long suffix is tried first; a name with neither suffix keeps its full text before
        // the "Get" check.
        if (name.endsWith(longSuffix)) {
            name = name.substring(0, name.length() - longSuffix.length());
        } else if (name.endsWith(shortSuffix)) {
            name = name.substring(0, name.length() - shortSuffix.length());
        }
        // The length check keeps a name of exactly "Get" from becoming empty.
        if (name.startsWith("Get") && name.length() > 3) {
            name = name.substring(3);
        }
        return name;
    }

    public static class Builder<T> {
        private String mUrl;
        private RequestListener<?> mListener;
        private String mApiName;
        private String mCmd;
        private String mVersion;
        private int mOperationType;
        private RequestType mMethod = RequestType.POST;
        private boolean mCallBackUi = true;
        private MessageNano mBody;

        public Builder<T> url(String url) {
            mUrl = url;
            return this;
        }

        public Builder<T> listener(RequestListener<?> listener) {
            mListener = listener;
            return this;
        }

        public Builder<T> apiName(String apiName) {
            mApiName = apiName;
            return this;
        }

        public Builder<T> cmd(String cmd) {
            mCmd = cmd;
            return this;
        }

        public Builder<T> version(String version) {
            mVersion = version;
            return this;
        }

        public Builder<T> operionType(int operationType) {
            mOperationType = operationType;
            return this;
        }

        public Builder<T> method(RequestType method) {
            mMethod = method;
            return this;
        }

        public Builder<T> callBackUi(boolean callBackUi) {
            mCallBackUi = callBackUi;
            return this;
        }

        public Builder<T> body(MessageNano body) {
            mBody = body;
            return this;
        }

        public BlcPbRequest<T> build() {
            BlcPbRequest<T> request = new BlcPbRequest<>();
            // All builder values, including the POST and callBackUi defaults, pass through
            // setup(); the body goes straight into the nested class's private field.
            request.setup(mUrl, mListener, mApiName, mCmd, mVersion, mOperationType, mMethod, mCallBackUi);
            request.mBody = mBody;
            return request;
        }
    }
}
