package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;

import com.google.protobuf.nano.MessageNano;

/**
 * A card of an up-vote list entry (GetUpVoteListProtos, field cards). No field of it is read by the app, so every field on the wire is skipped.
 */
public interface CardProtos
{
    public static final class Card extends MessageNano
    {
        private static volatile Card[] _emptyArray;

        public static Card[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new Card[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Card()
        {
            cachedSize = -1;
        }

        @Override
        public Card mergeFrom(CodedInputReader input)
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
