// Stand-in for protobuf-javanano's InvalidProtocolBufferNanoException, thrown by app.CodedInputReader
// when a buffer does not hold a well-formed protobuf message.
package com.google.protobuf.nano;

import java.io.IOException;

public class InvalidProtocolBufferNanoException extends IOException {
    private static final long serialVersionUID = -1616151763072450476L;

    public InvalidProtocolBufferNanoException(String description) {
        super(description);
    }
}
