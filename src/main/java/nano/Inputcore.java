/*
 * Declares protobuf-style message classes that the engine code exchanges as bytes. Each class
 * resets its fields in clear(), totals its encoded length in computeSerializedSize(), writes
 * itself in writeTo() and reads itself back in mergeFrom() by matching wire tags. XFCoreResult_pro
 * is the root of a tree: it holds an XFBaseDecodeResult_pro (which holds a ResultDisplay_pro), a
 * list of XFBaseCandidateItem_pro, and an XFCoreResultPresent_pro whose candidates wrap
 * XFBaseCandidateItem_pro. Each candidate item holds a ResultWord_pro, and that holds a
 * WordNode_pro. The other four classes are flat and stand alone. Each class's writeTo and
 * computeSerializedSize must list the same fields in the same way, and the emptyArray caches share
 * one lock from ProtoLock.
 */
package nano;

import app.CodedInputReader;
import app.ProtoFieldUtils;
import app.ProtoLock;
import app.ProtoOutputWriter;

import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

/**
 * A container only: classes declared inside an interface are implicitly public and static, so each
 * message here is built and used on its own, with no enclosing instance.
 */
public interface Inputcore {
    /**
     * Flat message of eight fields numbered 1 to 8: six byte arrays and two int32 values, with no
     * nested messages or repeated fields.
     */
    final class XFBaseClassicResInfo_pro extends MessageNano {
        /**
         * Holds one zero-length array per class once emptyArray() has run. It is volatile so that
         * a thread reading it outside the lock sees either null or the fully created array.
         */
        private static volatile XFBaseClassicResInfo_pro[] emptyArrayCache;
        public byte[] DicUuid;
        public int DicVersion;
        public int DicSize;
        public byte[] DicAuthor;
        public byte[] DicName;
        public byte[] DicCategory;
        public byte[] DicDescription;
        public byte[] DicExamples;

        /**
         * Double-checked lazy creation. The first null test skips the lock once the array exists.
         * The second test, inside the lock, stops two threads that both saw null from each
         * creating an array. ProtoLock.LAZY_INIT_LOCK is shared by every message class in this
         * file, so first calls on different classes wait on one another. After the first call,
         * every call returns the same instance.
         */
        public static XFBaseClassicResInfo_pro[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new XFBaseClassicResInfo_pro[0];
                    }
                }
            }

            return emptyArrayCache;
        }

        /**
         * Runs clear() so a new instance starts with byte fields set to
         * ProtoFieldUtils.EMPTY_BYTES and numbers set to zero rather than null. writeTo passes
         * these fields straight to the writer.
         */
        public XFBaseClassicResInfo_pro() {
            super();
            clear();
        }

        /**
         * Resets the object in place and returns this, so a caller can reuse one instance across
         * parses, for example parseFrom-style code written as msg.clear().mergeFrom(input).
         * mergeFrom itself never clears, so without this call, fields left over from an earlier
         * read stay set whenever the new input does not carry them.
         */
        public XFBaseClassicResInfo_pro clear() {
            DicUuid = ProtoFieldUtils.EMPTY_BYTES;
            DicVersion = 0;
            DicSize = 0;
            DicAuthor = ProtoFieldUtils.EMPTY_BYTES;
            DicName = ProtoFieldUtils.EMPTY_BYTES;
            DicCategory = ProtoFieldUtils.EMPTY_BYTES;
            DicDescription = ProtoFieldUtils.EMPTY_BYTES;
            DicExamples = ProtoFieldUtils.EMPTY_BYTES;
            // cachedSize is inherited from MessageNano. Setting it back to -1 keeps a byte count
            // from the object's earlier contents from being taken as its current size.
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            output.writeBytes(1, DicUuid);
            output.writeInt32(2, DicVersion);
            output.writeInt32(3, DicSize);
            output.writeBytes(4, DicAuthor);
            output.writeBytes(5, DicName);
            output.writeBytes(6, DicCategory);
            output.writeBytes(7, DicDescription);
            output.writeBytes(8, DicExamples);
            // The base class writes after this class's own fields, so anything it emits follows
            // field 8 in the output.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += ProtoOutputWriter.computeBytesSize(1, DicUuid);
            size += ProtoOutputWriter.computeInt32Size(2, DicVersion);
            size += ProtoOutputWriter.computeInt32Size(3, DicSize);
            size += ProtoOutputWriter.computeBytesSize(4, DicAuthor);
            size += ProtoOutputWriter.computeBytesSize(5, DicName);
            size += ProtoOutputWriter.computeBytesSize(6, DicCategory);
            size += ProtoOutputWriter.computeBytesSize(7, DicDescription);
            size += ProtoOutputWriter.computeBytesSize(8, DicExamples);
            return size;
        }

        @Override
        public XFBaseClassicResInfo_pro mergeFrom(CodedInputReader input) {
            // Reads tag after tag until the input ends. Each case value is a standard protobuf
            // wire tag, field number times eight plus wire type. Here 10 is field 1 with type 2
            // (length-delimited bytes) and 16 is field 2 with type 0 (varint). Renumbering a field
            // means changing both the number passed to the writer and the case value here.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // A tag of 0 ends the loop; readTag returns it when no bytes remain. Fields
                    // that never appeared keep whatever value they had before the call.
                    case 0:
                        return this;
                    // Each bytes case replaces the field with the newly read array. If a field
                    // number appears twice in the input, the last occurrence wins.
                    case 10:
                        DicUuid = input.readBytes();
                        break;
                    case 16:
                        DicVersion = input.readInt32();
                        break;
                    // Tag 24 is field 3 with varint type. Field 2 (tag 16) and field 3 both go
                    // through readInt32 because writeTo wrote both with writeInt32.
                    case 24:
                        DicSize = input.readInt32();
                        break;
                    case 34:
                        DicAuthor = input.readBytes();
                        break;
                    case 42:
                        DicName = input.readBytes();
                        break;
                    case 50:
                        DicCategory = input.readBytes();
                        break;
                    case 58:
                        DicDescription = input.readBytes();
                        break;
                    // Tag 66 is field 8, length-delimited (8 * 8 + 2). This matches
                    // output.writeBytes(8, DicExamples) in writeTo.
                    case 66:
                        DicExamples = input.readBytes();
                        break;
                    // Any tag not listed, including a known field number arriving with a different
                    // wire type, is handed to skipField. When skipField returns false, parsing
                    // stops at once and returns the message as filled so far, without reading the
                    // rest of the input.
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses a whole byte array into a new instance through the static MessageNano.mergeFrom.
         * Because the instance starts from clear(), any field absent from the data comes back as
         * zero or an empty array.
         */
        public static XFBaseClassicResInfo_pro parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new XFBaseClassicResInfo_pro(), data);
        }

        /**
         * Reads from the reader's current position into a new instance until tag 0 or until
         * skipField returns false, leaving the reader positioned after the last byte consumed.
         */
        public static XFBaseClassicResInfo_pro parseFrom(CodedInputReader input) {
            return (new XFBaseClassicResInfo_pro()).mergeFrom(input);
        }
    }

    /**
     * Flat three-field message. Pos is field 1 (tag 8, varint), Key is field 2 (tag 18, bytes) and
     * Phrase is field 3 (tag 26, bytes).
     */
    final class XFBaseCustomPhraseItem_pro extends MessageNano {
        private static volatile XFBaseCustomPhraseItem_pro[] emptyArrayCache;
        public int Pos;
        public byte[] Key;
        public byte[] Phrase;

        /**
         * Same double-checked pattern as the other classes. It only creates its own class's empty
         * array, but it takes the lock that all of them share.
         */
        public static XFBaseCustomPhraseItem_pro[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new XFBaseCustomPhraseItem_pro[0];
                    }
                }
            }

            return emptyArrayCache;
        }

        public XFBaseCustomPhraseItem_pro() {
            super();
            clear();
        }

        /**
         * Key and Phrase go back to the shared empty byte array and Pos goes back to 0, so an
         * unset Pos and an explicit 0 cannot be told apart after a round trip.
         */
        public XFBaseCustomPhraseItem_pro clear() {
            Pos = 0;
            Key = ProtoFieldUtils.EMPTY_BYTES;
            Phrase = ProtoFieldUtils.EMPTY_BYTES;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // Field order is 1, 2, 3, matching the case order in mergeFrom, though mergeFrom
            // accepts the fields in any order.
            output.writeInt32(1, Pos);
            output.writeBytes(2, Key);
            output.writeBytes(3, Phrase);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += ProtoOutputWriter.computeInt32Size(1, Pos);
            size += ProtoOutputWriter.computeBytesSize(2, Key);
            size += ProtoOutputWriter.computeBytesSize(3, Phrase);
            return size;
        }

        @Override
        public XFBaseCustomPhraseItem_pro mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        Pos = input.readInt32();
                        break;
                    case 18:
                        Key = input.readBytes();
                        break;
                    case 26:
                        Phrase = input.readBytes();
                        break;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static XFBaseCustomPhraseItem_pro parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new XFBaseCustomPhraseItem_pro(), data);
        }

        public static XFBaseCustomPhraseItem_pro parseFrom(CodedInputReader input) {
            return (new XFBaseCustomPhraseItem_pro()).mergeFrom(input);
        }
    }

    /**
     * Top-level result: an optional LocalResult, a repeated list of CloudResults, an optional
     * ResultPresenter, and nine scalar fields, numbered 1 through 12 in total.
     */
    final class XFCoreResult_pro extends MessageNano {
        private static volatile XFCoreResult_pro[] emptyArrayCache;
        public XFBaseDecodeResult_pro LocalResult;
        /**
         * Field 2 is repeated. Each element goes out as its own field-2 entry, and mergeFrom
         * appends entries to the existing array rather than replacing it.
         */
        public XFBaseCandidateItem_pro[] CloudResults;
        public int Operation;
        public int EngineType;
        public int MethodLayout;
        public boolean IsSingleFilting;
        public byte[] PresentString;
        public byte[] DecodedString;
        public byte[] OriginString;
        public XFCoreResultPresent_pro ResultPresenter;
        public long CloudContext;
        public int ExtraInfo;

        public static XFCoreResult_pro[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new XFCoreResult_pro[0];
                    }
                }
            }

            return emptyArrayCache;
        }

        public XFCoreResult_pro() {
            super();
            clear();
        }

        public XFCoreResult_pro clear() {
            // Nested messages start as null rather than as empty instances, so writeTo leaves out
            // fields 1 and 10 until a caller or mergeFrom assigns them.
            LocalResult = null;
            // Takes the shared zero-length array from XFBaseCandidateItem_pro.emptyArray(). It has
            // no slots, and mergeFrom builds a new array when entries arrive, so the shared
            // instance itself is never written into.
            CloudResults = XFBaseCandidateItem_pro.emptyArray();
            Operation = 0;
            EngineType = 0;
            MethodLayout = 0;
            IsSingleFilting = false;
            PresentString = ProtoFieldUtils.EMPTY_BYTES;
            DecodedString = ProtoFieldUtils.EMPTY_BYTES;
            OriginString = ProtoFieldUtils.EMPTY_BYTES;
            ResultPresenter = null;
            CloudContext = 0L;
            ExtraInfo = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // Field 1 is written only when present. An empty but non-null LocalResult is still
            // written as a length-delimited entry.
            if (LocalResult != null) {
                output.writeMessage(1, LocalResult);
            }

            // Writes elements in array order and skips null slots. A slot left null therefore
            // disappears from the output, and the array read back is shorter than the one written.
            if (CloudResults != null && CloudResults.length > 0) {
                for (int i = 0; i < CloudResults.length; ++i) {
                    if (CloudResults[i] != null) {
                        output.writeMessage(2, CloudResults[i]);
                    }
                }
            }

            output.writeInt32(3, Operation);
            output.writeInt32(4, EngineType);
            output.writeInt32(5, MethodLayout);
            // Booleans go out as field 6 through writeBool, and mergeFrom reads them under tag 48
            // (6 * 8 + 0).
            output.writeBool(6, IsSingleFilting);
            output.writeBytes(7, PresentString);
            output.writeBytes(8, DecodedString);
            output.writeBytes(9, OriginString);
            if (ResultPresenter != null) {
                output.writeMessage(10, ResultPresenter);
            }

            // CloudContext is the only 64-bit field in this class. It is written with writeInt64
            // under field 11 and read back with readInt64 under tag 88.
            output.writeInt64(11, CloudContext);
            output.writeInt32(12, ExtraInfo);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Follows writeTo step for step, including the null checks on LocalResult, each
            // CloudResults slot and ResultPresenter, so that skipped items add nothing to the
            // total.
            int size = super.computeSerializedSize();
            if (LocalResult != null) {
                size += ProtoOutputWriter.computeMessageSize(1, LocalResult);
            }

            // Adds one full message size, tag and length prefix included, per non-null element.
            // Null slots are skipped exactly as in writeTo.
            if (CloudResults != null && CloudResults.length > 0) {
                for (int i = 0; i < CloudResults.length; ++i) {
                    if (CloudResults[i] != null) {
                        size += ProtoOutputWriter.computeMessageSize(2, CloudResults[i]);
                    }
                }
            }

            size += ProtoOutputWriter.computeInt32Size(3, Operation);
            size += ProtoOutputWriter.computeInt32Size(4, EngineType);
            size += ProtoOutputWriter.computeInt32Size(5, MethodLayout);
            size += ProtoOutputWriter.computeBoolSize(6, IsSingleFilting);
            size += ProtoOutputWriter.computeBytesSize(7, PresentString);
            size += ProtoOutputWriter.computeBytesSize(8, DecodedString);
            size += ProtoOutputWriter.computeBytesSize(9, OriginString);
            if (ResultPresenter != null) {
                size += ProtoOutputWriter.computeMessageSize(10, ResultPresenter);
            }

            size += ProtoOutputWriter.computeInt64Size(11, CloudContext);
            size += ProtoOutputWriter.computeInt32Size(12, ExtraInfo);
            return size;
        }

        @Override
        public XFCoreResult_pro mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 as a message. The nested object is created only on first
                    // sight. A later field-1 entry is read into the same existing object rather
                    // than a fresh one, so fields it does not carry keep their earlier values.
                    case 10:
                        if (LocalResult == null) {
                            LocalResult = new XFBaseDecodeResult_pro();
                        }

                        input.readMessage(LocalResult);
                        break;
                    // Tag 18 starts a run of CloudResults entries. The array is grown once per run
                    // rather than once per element.
                    case 18:
                        // The length is taken as the number of consecutive tag-18 entries, the
                        // current one included. The loop below consumes exactly that many, so the
                        // count must be at least 1.
                        int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 18);
                        // i begins at the current length, so new elements follow any already
                        // present. For example, with 2 existing items and a run of 3, the new
                        // array has 5 slots, items 0 and 1 are copied across, and slots 2 to 4 are
                        // read.
                        int i = CloudResults == null ? 0 : CloudResults.length;
                        XFBaseCandidateItem_pro[] newItemsArray = new XFBaseCandidateItem_pro[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(CloudResults, 0, newItemsArray, 0, i);
                        }

                        // Fills every slot but the last. After each element it calls readTag to
                        // consume the tag of the next entry in the run, which the count above
                        // guarantees is another 18. In the example, slots 2 and 3 are read here,
                        // and two tags are consumed.
                        while (i < newItemsArray.length - 1) {
                            newItemsArray[i] = new XFBaseCandidateItem_pro();
                            input.readMessage(newItemsArray[i]);
                            input.readTag();
                            ++i;
                        }

                        // The last element is read without a following readTag, so the next tag in
                        // the stream is left for the outer loop's readTag at the top of the
                        // switch.
                        newItemsArray[i] = new XFBaseCandidateItem_pro();
                        input.readMessage(newItemsArray[i]);
                        // The field is swapped to the new array only after the whole run has been
                        // read.
                        CloudResults = newItemsArray;
                        break;
                    case 24:
                        Operation = input.readInt32();
                        break;
                    case 32:
                        EngineType = input.readInt32();
                        break;
                    case 40:
                        MethodLayout = input.readInt32();
                        break;
                    // Tag 48 is field 6 as a varint, decoded with readBool to match writeBool(6,
                    // IsSingleFilting).
                    case 48:
                        IsSingleFilting = input.readBool();
                        break;
                    case 58:
                        PresentString = input.readBytes();
                        break;
                    case 66:
                        DecodedString = input.readBytes();
                        break;
                    case 74:
                        OriginString = input.readBytes();
                        break;
                    // Tag 82 is field 10, length-delimited (10 * 8 + 2). Like LocalResult,
                    // ResultPresenter is created on first use and then reused for later entries.
                    case 82:
                        if (ResultPresenter == null) {
                            ResultPresenter = new XFCoreResultPresent_pro();
                        }

                        input.readMessage(ResultPresenter);
                        break;
                    // Tag 88 is field 11 as a varint (11 * 8 + 0), read as a 64-bit value.
                    case 88:
                        CloudContext = input.readInt64();
                        break;
                    // Tag 96 is field 12 (12 * 8 + 0), the highest field number in this class.
                    case 96:
                        ExtraInfo = input.readInt32();
                        break;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static XFCoreResult_pro parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new XFCoreResult_pro(), data);
        }

        public static XFCoreResult_pro parseFrom(CodedInputReader input) {
            return (new XFCoreResult_pro()).mergeFrom(input);
        }
    }

    /**
     * Groups a repeated list of candidates (field 1), one optional TopRightCandidate (field 2) and
     * an int32 CandidateTotal (field 3). The code never ties CandidateTotal to Candidates.length;
     * each is written and read on its own.
     */
    final class XFCoreResultPresent_pro extends MessageNano {
        private static volatile XFCoreResultPresent_pro[] emptyArrayCache;
        public XFCoreResultPresentCandidate_pro[] Candidates;
        public XFCoreResultPresentCandidate_pro TopRightCandidate;
        public int CandidateTotal;

        public static XFCoreResultPresent_pro[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new XFCoreResultPresent_pro[0];
                    }
                }
            }

            return emptyArrayCache;
        }

        public XFCoreResultPresent_pro() {
            super();
            clear();
        }

        public XFCoreResultPresent_pro clear() {
            // Resets to the shared empty candidate array from
            // XFCoreResultPresentCandidate_pro.emptyArray(). Candidates is never null after
            // clear(), though a caller may still assign null, which writeTo and
            // computeSerializedSize both test for.
            Candidates = XFCoreResultPresentCandidate_pro.emptyArray();
            TopRightCandidate = null;
            CandidateTotal = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // Emits one field-1 entry per non-null candidate, in array order.
            if (Candidates != null && Candidates.length > 0) {
                for (int i = 0; i < Candidates.length; ++i) {
                    if (Candidates[i] != null) {
                        output.writeMessage(1, Candidates[i]);
                    }
                }
            }

            // TopRightCandidate goes out as field 2 only when set. It is a separate object from
            // any entry in Candidates.
            if (TopRightCandidate != null) {
                output.writeMessage(2, TopRightCandidate);
            }

            output.writeInt32(3, CandidateTotal);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Adds a full message size for each non-null candidate and for TopRightCandidate when
            // present, matching what writeTo emits.
            if (this.Candidates != null && this.Candidates.length > 0) {
                for (int i = 0; i < this.Candidates.length; ++i) {
                    if (this.Candidates[i] != null) {
                        size += ProtoOutputWriter.computeMessageSize(1, this.Candidates[i]);
                    }
                }
            }

            if (this.TopRightCandidate != null) {
                size += ProtoOutputWriter.computeMessageSize(2, this.TopRightCandidate);
            }

            size += ProtoOutputWriter.computeInt32Size(3, this.CandidateTotal);
            return size;
        }

        @Override
        public XFCoreResultPresent_pro mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 here is the repeated Candidates field. The run-length,
                    // copy-then-append logic is the same as for CloudResults in XFCoreResult_pro;
                    // with an empty array and a run of 1, the while loop does not run and only
                    // slot 0 is filled.
                    case 10:
                        int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 10);
                        int i = this.Candidates == null ? 0 : this.Candidates.length;
                        XFCoreResultPresentCandidate_pro[] newItemsArray = new XFCoreResultPresentCandidate_pro[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(this.Candidates, 0, newItemsArray, 0, i);
                        }

                        while (i < newItemsArray.length - 1) {
                            newItemsArray[i] = new XFCoreResultPresentCandidate_pro();
                            input.readMessage(newItemsArray[i]);
                            // Consumes the tag of the next Candidates entry in the run so that the
                            // following readMessage starts at that entry's length prefix.
                            input.readTag();
                            ++i;
                        }

                        newItemsArray[i] = new XFCoreResultPresentCandidate_pro();
                        input.readMessage(newItemsArray[i]);
                        this.Candidates = newItemsArray;
                        break;
                    // Tag 18 is field 2. The object is created on the first entry and reused for
                    // any later one.
                    case 18:
                        if (this.TopRightCandidate == null) {
                            this.TopRightCandidate = new XFCoreResultPresentCandidate_pro();
                        }

                        input.readMessage(this.TopRightCandidate);
                        break;
                    case 24:
                        this.CandidateTotal = input.readInt32();
                        break;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static XFCoreResultPresent_pro parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new XFCoreResultPresent_pro(), data);
        }

        public static XFCoreResultPresent_pro parseFrom(CodedInputReader input) {
            return (new XFCoreResultPresent_pro()).mergeFrom(input);
        }
    }

    /**
     * One presented candidate: four int32 fields (1 to 4) and an optional XFBaseCandidateItem_pro
     * in field 5.
     */
    final class XFCoreResultPresentCandidate_pro extends MessageNano {
        private static volatile XFCoreResultPresentCandidate_pro[] emptyArrayCache;
        public int Src;
        public int Index;
        public int ProcessMode;
        public int Info;
        public XFBaseCandidateItem_pro Item;

        public static XFCoreResultPresentCandidate_pro[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new XFCoreResultPresentCandidate_pro[0];
                    }
                }
            }

            return emptyArrayCache;
        }

        public XFCoreResultPresentCandidate_pro() {
            super();
            clear();
        }

        public XFCoreResultPresentCandidate_pro clear() {
            Src = 0;
            Index = 0;
            ProcessMode = 0;
            Info = 0;
            // Item starts as null, so a cleared candidate serializes only its four integers.
            Item = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            output.writeInt32(1, Src);
            output.writeInt32(2, Index);
            output.writeInt32(3, ProcessMode);
            output.writeInt32(4, Info);
            // Field 5 is emitted only when Item is set. Every other field is written
            // unconditionally.
            if (Item != null) {
                output.writeMessage(5, Item);
            }

            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += ProtoOutputWriter.computeInt32Size(1, Src);
            size += ProtoOutputWriter.computeInt32Size(2, Index);
            size += ProtoOutputWriter.computeInt32Size(3, ProcessMode);
            size += ProtoOutputWriter.computeInt32Size(4, Info);
            if (Item != null) {
                size += ProtoOutputWriter.computeMessageSize(5, Item);
            }

            return size;
        }

        @Override
        public XFCoreResultPresentCandidate_pro mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        Src = input.readInt32();
                        break;
                    case 16:
                        Index = input.readInt32();
                        break;
                    case 24:
                        ProcessMode = input.readInt32();
                        break;
                    case 32:
                        Info = input.readInt32();
                        break;
                    // Tag 42 is field 5, length-delimited (5 * 8 + 2). Item is created only when
                    // the input carries it.
                    case 42:
                        if (Item == null) {
                            Item = new XFBaseCandidateItem_pro();
                        }

                        input.readMessage(Item);
                        break;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static XFCoreResultPresentCandidate_pro parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new XFCoreResultPresentCandidate_pro(), data);
        }

        public static XFCoreResultPresentCandidate_pro parseFrom(CodedInputReader input) {
            return (new XFCoreResultPresentCandidate_pro()).mergeFrom(input);
        }
    }

    /**
     * Decoding result: a repeated byte-string list SyllableList (field 1), an optional
     * ResultDisplay_pro (field 2), two byte arrays, three int32 values, a bool and an int64
     * Sequence (fields 3 to 9).
     */
    final class XFBaseDecodeResult_pro extends MessageNano {
        private static volatile XFBaseDecodeResult_pro[] emptyArrayCache;
        public byte[][] SyllableList;
        public ResultDisplay_pro DispalyInfo;
        public byte[] OriginStr;
        public byte[] InputStr;
        public int OriginLen;
        public int InputLen;
        public int OriginChosenLen;
        public boolean NonCommonExpand;
        public long Sequence;

        public static XFBaseDecodeResult_pro[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new XFBaseDecodeResult_pro[0];
                    }
                }
            }

            return emptyArrayCache;
        }

        public XFBaseDecodeResult_pro() {
            super();
            clear();
        }

        public XFBaseDecodeResult_pro clear() {
            // Resets to the shared empty two-dimensional array, so SyllableList holds no entries
            // rather than being null.
            SyllableList = ProtoFieldUtils.EMPTY_BYTES_ARRAY;
            DispalyInfo = null;
            OriginStr = ProtoFieldUtils.EMPTY_BYTES;
            InputStr = ProtoFieldUtils.EMPTY_BYTES;
            OriginLen = 0;
            InputLen = 0;
            OriginChosenLen = 0;
            NonCommonExpand = false;
            Sequence = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // Writes each non-null element as a separate field-1 bytes entry. An empty but
            // non-null element is still passed to writeBytes.
            if (SyllableList != null && SyllableList.length > 0) {
                for (int i = 0; i < SyllableList.length; ++i) {
                    if (SyllableList[i] != null) {
                        output.writeBytes(1, SyllableList[i]);
                    }
                }
            }

            if (DispalyInfo != null) {
                output.writeMessage(2, DispalyInfo);
            }

            output.writeBytes(3, OriginStr);
            output.writeBytes(4, InputStr);
            output.writeInt32(5, OriginLen);
            output.writeInt32(6, InputLen);
            output.writeInt32(7, OriginChosenLen);
            output.writeBool(8, NonCommonExpand);
            output.writeInt64(9, Sequence);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Totals the repeated field by hand: the length prefix plus bytes for each non-null
            // element, then one tag byte per element. For syllables of 2 and 3 bytes, dataSize is
            // (1 + 2) + (1 + 3) = 7, and the two tags bring the total to 9.
            if (SyllableList != null && SyllableList.length > 0) {
                int dataSize = 0;
                int syllableCount = 0;

                for (int i = 0; i < SyllableList.length; ++i) {
                    byte[] value = SyllableList[i];
                    if (value != null) {
                        ++syllableCount;
                        dataSize += ProtoOutputWriter.computeBytesSizeNoTag(value);
                    }
                }

                size += dataSize;
                // One byte per tag because field 1's bytes tag is 10, below 128, so its varint
                // encoding takes a single byte. A field number of 16 or more would need a larger
                // tag size here.
                size += syllableCount * 1;
            }

            if (DispalyInfo != null) {
                size += ProtoOutputWriter.computeMessageSize(2, DispalyInfo);
            }

            size += ProtoOutputWriter.computeBytesSize(3, OriginStr);
            size += ProtoOutputWriter.computeBytesSize(4, InputStr);
            size += ProtoOutputWriter.computeInt32Size(5, OriginLen);
            size += ProtoOutputWriter.computeInt32Size(6, InputLen);
            size += ProtoOutputWriter.computeInt32Size(7, OriginChosenLen);
            size += ProtoOutputWriter.computeBoolSize(8, NonCommonExpand);
            size += ProtoOutputWriter.computeInt64Size(9, Sequence);
            return size;
        }

        @Override
        public XFBaseDecodeResult_pro mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 appends a run of syllables to SyllableList. Elements are byte arrays
                    // read directly, not nested messages, so no objects are created per slot.
                    case 10:
                        int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 10);
                        // j starts at the existing count. With 1 existing syllable and a run of 2,
                        // the new array has 3 slots: slot 0 is copied, slot 1 is read in the loop
                        // with the next tag consumed, and slot 2 is read after it.
                        int j = SyllableList == null ? 0 : SyllableList.length;
                        byte[][] list = new byte[j + arrayLength][];
                        if (j != 0) {
                            System.arraycopy(SyllableList, 0, list, 0, j);
                        }

                        while (j < list.length - 1) {
                            list[j] = input.readBytes();
                            // Consumes the next tag-10 entry's tag so that the next readBytes
                            // starts at that entry's length prefix.
                            input.readTag();
                            ++j;
                        }

                        // The last syllable of the run is read without consuming a tag, so the
                        // outer loop reads the following field's tag itself.
                        list[j] = input.readBytes();
                        SyllableList = list;
                        break;
                    // Tag 18 is field 2, a nested message. DispalyInfo is created on demand and
                    // reused for later entries.
                    case 18:
                        if (DispalyInfo == null) {
                            DispalyInfo = new ResultDisplay_pro();
                        }

                        input.readMessage(DispalyInfo);
                        break;
                    case 26:
                        OriginStr = input.readBytes();
                        break;
                    case 34:
                        InputStr = input.readBytes();
                        break;
                    case 40:
                        OriginLen = input.readInt32();
                        break;
                    case 48:
                        InputLen = input.readInt32();
                        break;
                    case 56:
                        OriginChosenLen = input.readInt32();
                        break;
                    case 64:
                        NonCommonExpand = input.readBool();
                        break;
                    // Tag 72 is field 9 (9 * 8 + 0), read as a 64-bit value to match writeInt64(9,
                    // Sequence).
                    case 72:
                        Sequence = input.readInt64();
                        break;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static XFBaseDecodeResult_pro parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new XFBaseDecodeResult_pro(), data);
        }

        public static XFBaseDecodeResult_pro parseFrom(CodedInputReader input) {
            return (new XFBaseDecodeResult_pro()).mergeFrom(input);
        }
    }

    /**
     * Flat display record: three byte arrays (fields 1 to 3) and four int32 lengths (fields 4 to
     * 7). The lengths are stored as given; nothing in this class computes them from the arrays.
     */
    final class ResultDisplay_pro extends MessageNano {
        private static volatile ResultDisplay_pro[] emptyArrayCache;
        public byte[] str;
        public byte[] codes;
        public byte[] flags;
        public int strLen;
        public int validLen;
        public int wordLen;
        public int chosenLen;

        public static ResultDisplay_pro[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ResultDisplay_pro[0];
                    }
                }
            }

            return emptyArrayCache;
        }

        public ResultDisplay_pro() {
            super();
            clear();
        }

        public ResultDisplay_pro clear() {
            // Resets all three byte fields to the shared empty array and all four counts to zero.
            this.str = ProtoFieldUtils.EMPTY_BYTES;
            this.codes = ProtoFieldUtils.EMPTY_BYTES;
            this.flags = ProtoFieldUtils.EMPTY_BYTES;
            this.strLen = 0;
            this.validLen = 0;
            this.wordLen = 0;
            this.chosenLen = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // Writes fields 1 to 7 in order with no conditions, since this class has no nested or
            // repeated fields.
            output.writeBytes(1, this.str);
            output.writeBytes(2, this.codes);
            output.writeBytes(3, this.flags);
            output.writeInt32(4, this.strLen);
            output.writeInt32(5, this.validLen);
            output.writeInt32(6, this.wordLen);
            output.writeInt32(7, this.chosenLen);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += ProtoOutputWriter.computeBytesSize(1, this.str);
            size += ProtoOutputWriter.computeBytesSize(2, this.codes);
            size += ProtoOutputWriter.computeBytesSize(3, this.flags);
            size += ProtoOutputWriter.computeInt32Size(4, this.strLen);
            size += ProtoOutputWriter.computeInt32Size(5, this.validLen);
            size += ProtoOutputWriter.computeInt32Size(6, this.wordLen);
            size += ProtoOutputWriter.computeInt32Size(7, this.chosenLen);
            return size;
        }

        @Override
        public ResultDisplay_pro mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10, 18 and 26 are the three bytes fields. Tags 32 to 56, in steps of 8,
                    // are fields 4 to 7 as varints.
                    case 10:
                        this.str = input.readBytes();
                        break;
                    case 18:
                        this.codes = input.readBytes();
                        break;
                    case 26:
                        this.flags = input.readBytes();
                        break;
                    case 32:
                        this.strLen = input.readInt32();
                        break;
                    case 40:
                        this.validLen = input.readInt32();
                        break;
                    case 48:
                        this.wordLen = input.readInt32();
                        break;
                    case 56:
                        this.chosenLen = input.readInt32();
                        break;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ResultDisplay_pro parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new ResultDisplay_pro(), data);
        }

        public static ResultDisplay_pro parseFrom(CodedInputReader input) {
            return (new ResultDisplay_pro()).mergeFrom(input);
        }
    }

    /**
     * Flat result of eight scalar fields (1 to 8) plus a repeated byte-string list InfoArray in
     * field 9, written after the scalars.
     */
    final class XFCoreProcessResult_pro extends MessageNano {
        private static volatile XFCoreProcessResult_pro[] emptyArrayCache;
        public byte[] ToCommit;
        public int ReplaceLen;
        public int UpdateTag;
        public int Info;
        public int Follow;
        public int EResult;
        public int EngineType;
        public int Reserved;
        public byte[][] InfoArray;

        public static XFCoreProcessResult_pro[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new XFCoreProcessResult_pro[0];
                    }
                }
            }

            return emptyArrayCache;
        }

        public XFCoreProcessResult_pro() {
            super();
            clear();
        }

        public XFCoreProcessResult_pro clear() {
            this.ToCommit = ProtoFieldUtils.EMPTY_BYTES;
            this.ReplaceLen = 0;
            this.UpdateTag = 0;
            this.Info = 0;
            this.Follow = 0;
            this.EResult = 0;
            this.EngineType = 0;
            this.Reserved = 0;
            // InfoArray resets to the shared empty two-dimensional array, so repeated entries from
            // a later parse start a new array.
            this.InfoArray = ProtoFieldUtils.EMPTY_BYTES_ARRAY;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            output.writeBytes(1, this.ToCommit);
            output.writeInt32(2, this.ReplaceLen);
            output.writeInt32(3, this.UpdateTag);
            output.writeInt32(4, this.Info);
            output.writeInt32(5, this.Follow);
            output.writeInt32(6, this.EResult);
            output.writeInt32(7, this.EngineType);
            output.writeInt32(8, this.Reserved);
            // Writes one field-9 entry per non-null element, after every scalar field.
            if (this.InfoArray != null && this.InfoArray.length > 0) {
                for (int i = 0; i < this.InfoArray.length; ++i) {
                    if (this.InfoArray[i] != null) {
                        output.writeBytes(9, this.InfoArray[i]);
                    }
                }
            }

            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += ProtoOutputWriter.computeBytesSize(1, this.ToCommit);
            size += ProtoOutputWriter.computeInt32Size(2, this.ReplaceLen);
            size += ProtoOutputWriter.computeInt32Size(3, this.UpdateTag);
            size += ProtoOutputWriter.computeInt32Size(4, this.Info);
            size += ProtoOutputWriter.computeInt32Size(5, this.Follow);
            size += ProtoOutputWriter.computeInt32Size(6, this.EResult);
            size += ProtoOutputWriter.computeInt32Size(7, this.EngineType);
            size += ProtoOutputWriter.computeInt32Size(8, this.Reserved);
            // Same hand-made total as SyllableList: per non-null element, its length prefix plus
            // bytes, and then one tag byte each. For three entries of 1, 4 and 0 bytes, dataSize
            // is 2 + 5 + 1 = 8, plus 3 tag bytes, giving 11.
            if (this.InfoArray != null && this.InfoArray.length > 0) {
                int dataSize = 0;
                int itemCount = 0;

                for (int i = 0; i < this.InfoArray.length; ++i) {
                    byte[] value = this.InfoArray[i];
                    if (value != null) {
                        ++itemCount;
                        dataSize += ProtoOutputWriter.computeBytesSizeNoTag(value);
                    }
                }

                size += dataSize;
                // The field-9 bytes tag is 74 (9 * 8 + 2). That is below 128, so one varint byte
                // per tag is exact.
                size += itemCount * 1;
            }

            return size;
        }

        @Override
        public XFCoreProcessResult_pro mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        this.ToCommit = input.readBytes();
                        break;
                    case 16:
                        this.ReplaceLen = input.readInt32();
                        break;
                    case 24:
                        this.UpdateTag = input.readInt32();
                        break;
                    case 32:
                        this.Info = input.readInt32();
                        break;
                    case 40:
                        this.Follow = input.readInt32();
                        break;
                    case 48:
                        this.EResult = input.readInt32();
                        break;
                    case 56:
                        this.EngineType = input.readInt32();
                        break;
                    case 64:
                        this.Reserved = input.readInt32();
                        break;
                    // Tag 74 begins a run of InfoArray entries, appended after any already held,
                    // using the same count, copy, loop and final read steps as the other repeated
                    // fields.
                    case 74:
                        // Passes 74, the full wire tag, not the field number 9, so the run is
                        // counted by matching the tag exactly as it appears in the stream.
                        int arrayLength = ProtoFieldUtils.repeatedFieldArrayLength(input, 74);
                        int i = this.InfoArray == null ? 0 : this.InfoArray.length;
                        byte[][] newItemsArray = new byte[i + arrayLength][];
                        if (i != 0) {
                            System.arraycopy(this.InfoArray, 0, newItemsArray, 0, i);
                        }

                        while (i < newItemsArray.length - 1) {
                            newItemsArray[i] = input.readBytes();
                            input.readTag();
                            ++i;
                        }

                        newItemsArray[i] = input.readBytes();
                        this.InfoArray = newItemsArray;
                        break;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static XFCoreProcessResult_pro parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new XFCoreProcessResult_pro(), data);
        }

        public static XFCoreProcessResult_pro parseFrom(CodedInputReader input) {
            return (new XFCoreProcessResult_pro()).mergeFrom(input);
        }
    }

    /**
     * Flat parameter message of six fields: three booleans (fields 1, 4 and 5), two int32 values
     * (fields 2 and 3) and an int64 Sequence (field 6).
     */
    final class XFCoreResultGetParam_pro extends MessageNano {
        private static volatile XFCoreResultGetParam_pro[] emptyArrayCache;
        public boolean AutoExpandUnCommon;
        public int CandiBegin;
        public int CandiCount;
        public boolean ContainCloudResult;
        public boolean ForceExpand;
        public long Sequence;

        public static XFCoreResultGetParam_pro[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new XFCoreResultGetParam_pro[0];
                    }
                }
            }

            return emptyArrayCache;
        }

        public XFCoreResultGetParam_pro() {
            super();
            clear();
        }

        public XFCoreResultGetParam_pro clear() {
            this.AutoExpandUnCommon = false;
            this.CandiBegin = 0;
            this.CandiCount = 0;
            this.ContainCloudResult = false;
            this.ForceExpand = false;
            this.Sequence = 0L;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // Booleans and integers alike are written on every call. Field numbers 1 to 6 here
            // match tags 8 to 48, in steps of 8, in mergeFrom.
            output.writeBool(1, this.AutoExpandUnCommon);
            output.writeInt32(2, this.CandiBegin);
            output.writeInt32(3, this.CandiCount);
            output.writeBool(4, this.ContainCloudResult);
            output.writeBool(5, this.ForceExpand);
            output.writeInt64(6, this.Sequence);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += ProtoOutputWriter.computeBoolSize(1, this.AutoExpandUnCommon);
            size += ProtoOutputWriter.computeInt32Size(2, this.CandiBegin);
            size += ProtoOutputWriter.computeInt32Size(3, this.CandiCount);
            size += ProtoOutputWriter.computeBoolSize(4, this.ContainCloudResult);
            size += ProtoOutputWriter.computeBoolSize(5, this.ForceExpand);
            size += ProtoOutputWriter.computeInt64Size(6, this.Sequence);
            return size;
        }

        @Override
        public XFCoreResultGetParam_pro mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.AutoExpandUnCommon = input.readBool();
                        break;
                    case 16:
                        this.CandiBegin = input.readInt32();
                        break;
                    case 24:
                        this.CandiCount = input.readInt32();
                        break;
                    case 32:
                        this.ContainCloudResult = input.readBool();
                        break;
                    case 40:
                        this.ForceExpand = input.readBool();
                        break;
                    // Tag 48 is field 6 as a varint, read into the 64-bit Sequence.
                    case 48:
                        this.Sequence = input.readInt64();
                        break;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static XFCoreResultGetParam_pro parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new XFCoreResultGetParam_pro(), data);
        }

        public static XFCoreResultGetParam_pro parseFrom(CodedInputReader input) {
            return (new XFCoreResultGetParam_pro()).mergeFrom(input);
        }
    }

    /**
     * Candidate entry used both in XFCoreResult_pro.CloudResults and as
     * XFCoreResultPresentCandidate_pro.Item. It holds an optional ResultWord_pro (field 1) and two
     * int32 lengths (fields 2 and 3).
     */
    final class XFBaseCandidateItem_pro extends MessageNano {
        private static volatile XFBaseCandidateItem_pro[] emptyArrayCache;
        public ResultWord_pro ResultWord;
        public int WordLen;
        public int PinyinLen;

        public static XFBaseCandidateItem_pro[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new XFBaseCandidateItem_pro[0];
                    }
                }
            }

            return emptyArrayCache;
        }

        public XFBaseCandidateItem_pro() {
            super();
            clear();
        }

        public XFBaseCandidateItem_pro clear() {
            this.ResultWord = null;
            this.WordLen = 0;
            this.PinyinLen = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // ResultWord is written only when non-null, while the two lengths are always written.
            if (this.ResultWord != null) {
                output.writeMessage(1, this.ResultWord);
            }

            output.writeInt32(2, this.WordLen);
            output.writeInt32(3, this.PinyinLen);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.ResultWord != null) {
                size += ProtoOutputWriter.computeMessageSize(1, this.ResultWord);
            }

            size += ProtoOutputWriter.computeInt32Size(2, this.WordLen);
            size += ProtoOutputWriter.computeInt32Size(3, this.PinyinLen);
            return size;
        }

        @Override
        public XFBaseCandidateItem_pro mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 as a nested message. ResultWord is created on first sight
                    // and merged into on later entries.
                    case 10:
                        if (this.ResultWord == null) {
                            this.ResultWord = new ResultWord_pro();
                        }

                        input.readMessage(this.ResultWord);
                        break;
                    case 16:
                        this.WordLen = input.readInt32();
                        break;
                    case 24:
                        this.PinyinLen = input.readInt32();
                        break;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static XFBaseCandidateItem_pro parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new XFBaseCandidateItem_pro(), data);
        }

        public static XFBaseCandidateItem_pro parseFrom(CodedInputReader input) {
            return (new XFBaseCandidateItem_pro()).mergeFrom(input);
        }
    }

    /**
     * Word record: two int32 values (fields 1 and 2), three byte arrays (fields 3 to 5) and an
     * optional WordNode_pro in field 6.
     */
    final class ResultWord_pro extends MessageNano {
        private static volatile ResultWord_pro[] emptyArrayCache;
        public int rltflag;
        public int index;
        public byte[] pinyin;
        public byte[] intercode;
        public byte[] unicode;
        public WordNode_pro wordNode;

        public static ResultWord_pro[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new ResultWord_pro[0];
                    }
                }
            }

            return emptyArrayCache;
        }

        public ResultWord_pro() {
            super();
            clear();
        }

        public ResultWord_pro clear() {
            this.rltflag = 0;
            this.index = 0;
            this.pinyin = ProtoFieldUtils.EMPTY_BYTES;
            this.intercode = ProtoFieldUtils.EMPTY_BYTES;
            this.unicode = ProtoFieldUtils.EMPTY_BYTES;
            this.wordNode = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            output.writeInt32(1, this.rltflag);
            output.writeInt32(2, this.index);
            output.writeBytes(3, this.pinyin);
            output.writeBytes(4, this.intercode);
            output.writeBytes(5, this.unicode);
            // Field 6 is emitted only when wordNode is set. computeSerializedSize applies the same
            // test so the sizes agree.
            if (this.wordNode != null) {
                output.writeMessage(6, this.wordNode);
            }

            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += ProtoOutputWriter.computeInt32Size(1, this.rltflag);
            size += ProtoOutputWriter.computeInt32Size(2, this.index);
            size += ProtoOutputWriter.computeBytesSize(3, this.pinyin);
            size += ProtoOutputWriter.computeBytesSize(4, this.intercode);
            size += ProtoOutputWriter.computeBytesSize(5, this.unicode);
            if (this.wordNode != null) {
                size += ProtoOutputWriter.computeMessageSize(6, this.wordNode);
            }

            return size;
        }

        @Override
        public ResultWord_pro mergeFrom(CodedInputReader input) {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.rltflag = input.readInt32();
                        break;
                    case 16:
                        this.index = input.readInt32();
                        break;
                    case 26:
                        this.pinyin = input.readBytes();
                        break;
                    case 34:
                        this.intercode = input.readBytes();
                        break;
                    case 42:
                        this.unicode = input.readBytes();
                        break;
                    // Tag 50 is field 6, length-delimited (6 * 8 + 2). wordNode is created on
                    // demand.
                    case 50:
                        if (this.wordNode == null) {
                            this.wordNode = new WordNode_pro();
                        }

                        input.readMessage(this.wordNode);
                        break;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ResultWord_pro parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new ResultWord_pro(), data);
        }

        public static ResultWord_pro parseFrom(CodedInputReader input) {
            return (new ResultWord_pro()).mergeFrom(input);
        }
    }

    /**
     * Leaf of the result tree: five int32 fields numbered 1 to 5, with no nested or repeated data.
     */
    final class WordNode_pro extends MessageNano {
        private static volatile WordNode_pro[] emptyArrayCache;
        public int flaginfo;
        public int context;
        public int location;
        public int uvalue;
        public int pad;

        public static WordNode_pro[] emptyArray() {
            if (emptyArrayCache == null) {
                synchronized (ProtoLock.LAZY_INIT_LOCK) {
                    if (emptyArrayCache == null) {
                        emptyArrayCache = new WordNode_pro[0];
                    }
                }
            }

            return emptyArrayCache;
        }

        public WordNode_pro() {
            super();
            clear();
        }

        public WordNode_pro clear() {
            this.flaginfo = 0;
            this.context = 0;
            this.location = 0;
            this.uvalue = 0;
            this.pad = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(ProtoOutputWriter output) throws IOException {
            // All five fields are written unconditionally, in field-number order.
            output.writeInt32(1, this.flaginfo);
            output.writeInt32(2, this.context);
            output.writeInt32(3, this.location);
            output.writeInt32(4, this.uvalue);
            output.writeInt32(5, this.pad);
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += ProtoOutputWriter.computeInt32Size(1, this.flaginfo);
            size += ProtoOutputWriter.computeInt32Size(2, this.context);
            size += ProtoOutputWriter.computeInt32Size(3, this.location);
            size += ProtoOutputWriter.computeInt32Size(4, this.uvalue);
            size += ProtoOutputWriter.computeInt32Size(5, this.pad);
            return size;
        }

        @Override
        public WordNode_pro mergeFrom(CodedInputReader input) {
            while (true) {
                // Tags 8, 16, 24, 32 and 40 are fields 1 to 5, each a varint read with readInt32.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.flaginfo = input.readInt32();
                        break;
                    case 16:
                        this.context = input.readInt32();
                        break;
                    case 24:
                        this.location = input.readInt32();
                        break;
                    case 32:
                        this.uvalue = input.readInt32();
                        break;
                    case 40:
                        this.pad = input.readInt32();
                        break;
                    default:
                        if (!ProtoFieldUtils.skipField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static WordNode_pro parseFrom(byte[] data) {
            return MessageNano.mergeFrom(new WordNode_pro(), data);
        }

        public static WordNode_pro parseFrom(CodedInputReader input) {
            return (new WordNode_pro()).mergeFrom(input);
        }
    }
}
