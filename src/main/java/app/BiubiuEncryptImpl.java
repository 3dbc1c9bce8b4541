package app;

/**
 * The biubiu bundle's message encryption service, published under
 * "com.iflytek.inputmethod.depend.input.biubiu.IBiubiuEncrypt".
 */
public class BiubiuEncryptImpl {
}
