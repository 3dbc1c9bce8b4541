package com.iflytek.inputmethod.blc.pb.nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;

import com.google.protobuf.nano.MessageNano;

/**
 * A skin resource listed in an author response (GetAuthorProtos, field res). No field of it is read by the app, so every field on the wire is skipped.
 */
public interface GetSkinCategoryProtos
{
    public static final class SkinResInfo extends MessageNano
    {
        private static volatile SkinResInfo[] _emptyArray;

        public static SkinResInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SkinResInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SkinResInfo()
        {
            cachedSize = -1;
        }

        @Override
        public SkinResInfo mergeFrom(CodedInputReader input)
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
