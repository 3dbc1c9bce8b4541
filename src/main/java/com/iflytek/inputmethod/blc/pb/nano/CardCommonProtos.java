package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;

import com.google.protobuf.nano.MessageNano;

/**
 * The content of a card in a card-content response (GetCardContentProtos). No field of it is read by the app, so every field on the wire is skipped.
 */
public interface CardCommonProtos
{
    public static final class CardContent extends MessageNano
    {
        private static volatile CardContent[] _emptyArray;

        public static CardContent[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CardContent[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CardContent()
        {
            cachedSize = -1;
        }

        @Override
        public CardContent mergeFrom(CodedInputReader input)
        {
            while (true) {
                int tag = input.readTag();
                if (tag == 0 || !ProtoFieldUtils.skipField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
