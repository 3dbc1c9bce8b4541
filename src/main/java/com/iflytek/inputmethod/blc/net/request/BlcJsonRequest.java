/*
 * Sends a JSON string as a UTF-8 body and turns the UTF-8 response into the listener's result
 * type. The Builder collects the base request settings and the body, then hands them to setup().
 * beforeCreateRequest adds the JSON Content-Type, and buildRequestBody encodes mBody.
 * parseResponse inspects the listener's class by reflection to pick the type that Gson builds.
 */
package com.iflytek.inputmethod.blc.net.request;

import com.google.gson.Gson;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

/**
 * A blc request whose body is a JSON text and whose JSON response is read into the listener's
 * type argument (with Gson); a listener of String, or one whose type is not known, gets the
 * response text itself.
 */
public class BlcJsonRequest<T> extends BaseBlcRequest<T> {

    /**
     * JSON text sent as the body; null sends an empty body of zero bytes.
     */
    private String mBody;

    protected BlcJsonRequest() {
    }

    @Override
    public void beforeCreateRequest() {
        super.beforeCreateRequest();
        // Put after the base call, so this Content-Type is the one the headers hold afterward even
        // if the base put its own.
        mHeaders.put("Content-Type", "application/json; charset=utf-8");
    }

    @Override
    public byte[] buildRequestBody() {
        return mBody == null ? new byte[0] : mBody.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected T parseResponse(byte[] data) {
        String text = new String(data, StandardCharsets.UTF_8);
        // The type comes from the listener's concrete class: an anonymous new
        // RequestListener<Foo>() {...} yields Foo, while no listener means the raw text is
        // returned.
        Type type = mListener == null ? null : resultType(mListener.getClass());
        // The text is returned as is for String, for Object, and for any type that could not be
        // resolved, such as a type variable.
        if (type == null || type == String.class || type == Object.class) {
            return (T) text;
        }
        // A new Gson is made for each response; because a ParameterizedType keeps its element
        // type, a listener of List<Foo> gets a list of Foo.
        return (T) new Gson().fromJson(text, type);
    }

    private static Type resultType(Class<?> cls) {
        // Walks the class and its superclasses, looking only at the interfaces each one names
        // directly; an interface that extends RequestListener is not followed, and then the text
        // is returned.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType
                        && ((ParameterizedType) type).getRawType() == RequestListener.class) {
                    Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                    // Only a plain class or a parameterized type is used; wildcards and type
                    // variables are passed over, leaving null if nothing else matches.
                    if (arg instanceof Class || arg instanceof ParameterizedType) {
                        return arg;
                    }
                }
            }
        }
        return null;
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
        private String mBody;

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

        public Builder<T> body(String body) {
            mBody = body;
            return this;
        }

        /**
         * Every setting, defaults included (POST and callBackUi true), goes to setup(); the body
         * is set on the field directly because the builder is nested in the request class.
         */
        public BlcJsonRequest<T> build() {
            BlcJsonRequest<T> request = new BlcJsonRequest<>();
            request.setup(mUrl, mListener, mApiName, mCmd, mVersion, mOperationType, mMethod, mCallBackUi);
            request.mBody = mBody;
            return request;
        }
    }
}
