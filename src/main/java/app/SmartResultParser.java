/*
 * Decodes engine responses in protobuf wire format into SmartResult candidates by reading tags
 * directly from a CodedInputReader. parse walks the top-level fields and hands each embedded
 * message to a nested parser that stops at the end given by the message's own length prefix.
 * Strings are decoded as little-endian UTF-16 straight from dataBuffer. Result objects come from
 * resultFactory and CloudInfo objects from objectProvider. parseWithResults runs the same walk in
 * a preset mode that only fills a caller's array, while fillResult converts an already-decoded
 * candidate item.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.log.Logging;
import com.iflytek.inputmethod.common.image.SimpleImageLoader;
import com.iflytek.inputmethod.smart.api.entity.SmartResult;
import com.iflytek.inputmethod.smart.api.entity.SmartResultType;
import com.iflytek.inputmethod.smart.api.interfaces.IEmojiInfo;
import com.iflytek.inputmethod.smart.api.util.EngineUtils;

import java.io.IOException;
import java.util.ArrayList;

import nano.Inputcore;

public class SmartResultParser
{
    /**
     * Scratch space reused by decodeUtf16. It starts at 128 chars and is replaced by a larger
     * array when a string needs more, never shrinking.
     */
    private char[] charBuffer;
    private ResultPool resultFactory;
    private ObjectHolder objectProvider;
    /**
     * dataBuffer and dataLength are set by parse. The string readers decode from this array and
     * check lengths against dataLength, so they are only meaningful during a parse of the same
     * buffer.
     */
    private byte[] dataBuffer;
    private int dataLength;
    /**
     * Collects the results of top-level field 2 across the whole parse so the end-of-input step
     * can pick the cloud result by index. reset clears it.
     */
    private ArrayList<SmartResult> candidates;
    private int resultCode;
    private int requestType;
    private int requestCount;
    private String sessionKey;
    private int engineStatus;
    private boolean hasMore;
    /**
     * cloudFlags and cloudIndex hold the flags and position of the nested node in field 2 of the
     * candidates message (top-level field 10). They are read only at end of input.
     */
    private int cloudFlags;
    private int cloudIndex;
    /**
     * The CloudInfo for the current list parse. It is filled by parseMessageBody and by field 7
     * and handed to list.pinyinInfo at end of input.
     */
    private CloudInfo responseInfo;
    private EmojiInfoManager emojiManager;
    private SimpleImageLoader imageLoader;
    /**
     * Non-null only while parseWithResults runs. A non-null value switches parse into preset mode,
     * where the fields that write to a CandidateList or responseInfo are skipped.
     */
    private SmartResult[] presetResults;
    /**
     * Set to the element count of field 1 in the candidates message and returned by
     * parseWithResults.
     */
    private int resultTotal;
    private long timestamp;
    
    public SmartResultParser(final ObjectHolder provider, final ResultPool pool) {
        this.charBuffer = new char[128];
        this.objectProvider = provider;
        this.resultFactory = pool;
        this.candidates = new ArrayList<SmartResult>(8);
        this.emojiManager = new EmojiInfoManager();
        this.presetResults = null;
        this.requestCount = 0;
        this.resultTotal = 0;
    }
    
    public void initImageLoader(final Context context) {
        this.imageLoader = new SimpleImageLoader(context, false);
    }
    
    /**
     * Recycles smartResult first, so no stale data survives even when the item is incomplete and
     * the method returns early with an empty result.
     */
    public void fillResult(final Inputcore.XFBaseCandidateItem_pro xfBaseCandidateItem_pro, final SmartResult smartResult) {
        smartResult.doRecycle();
        if (xfBaseCandidateItem_pro == null || xfBaseCandidateItem_pro.ResultWord == null || xfBaseCandidateItem_pro.ResultWord.wordNode == null) {
            return;
        }
        // Cast to short before the bit tests, so only the low 16 bits of the location take part in
        // them.
        final short location = (short)xfBaseCandidateItem_pro.ResultWord.wordNode.location;
        smartResult.setWord(this.decodeString(xfBaseCandidateItem_pro.ResultWord.unicode));
        // An empty pinyin array leaves the recycled pinyin untouched; decodeUtf16 would return
        // null for zero bytes anyway.
        if (xfBaseCandidateItem_pro.ResultWord.pinyin.length > 0) {
            smartResult.setPinyin(this.decodeString(xfBaseCandidateItem_pro.ResultWord.pinyin));
        }
        smartResult.setWordContext((short)xfBaseCandidateItem_pro.ResultWord.wordNode.context);
        smartResult.setWordFlagInfo(xfBaseCandidateItem_pro.ResultWord.wordNode.flaginfo);
        smartResult.setWordLocation(location);
        smartResult.setWordValue((short)xfBaseCandidateItem_pro.ResultWord.wordNode.uvalue);
        smartResult.setWordPad((short)xfBaseCandidateItem_pro.ResultWord.wordNode.pad);
        smartResult.setType(0);
        // With location bit 8192 set, the code is forced to an empty string instead of being
        // decoded from intercode. The emoji branch below may still overwrite it.
        if (!EngineUtils.containsValue(location, 8192)) {
            smartResult.setCode(this.decodeString(xfBaseCandidateItem_pro.ResultWord.intercode));
        }
        else {
            smartResult.setCode("");
        }
        // Location bit 16384 selects emoji handling and bit 4 selects the punctuation filter.
        // Because of the else, a word with both bits only gets the emoji handling.
        if (EngineUtils.containsValue(location, 16384)) {
            final String word = smartResult.getWord();
            if (!TextUtils.isEmpty(word)) {
                // Reading a code point rather than a char joins a surrogate pair, so a character
                // above U+FFFF is looked up as one value.
                final int codePoint = Character.codePointAt(word.toCharArray(), 0, word.length());
                final IEmojiInfo.EmojiInfo emojiInfo = this.emojiManager.getEmojiInfo(codePoint);
                if (emojiInfo != null) {
                    if (this.imageLoader != null) {
                        smartResult.setBitmapData(this.imageLoader.getBitmap(emojiInfo.mImagePath, emojiInfo.mIsAsset));
                    }
                    if (!TextUtils.isEmpty(emojiInfo.mSoftBank)) {
                        // The mSoftBank text is converted to an int and narrowed to a single char,
                        // which then replaces the code set above.
                        smartResult.setCode(String.valueOf((char)ConvertUtils.getInt(emojiInfo.mSoftBank)));
                    }
                }
            }
        }
        else if (EngineUtils.containsValue(location, 4)) {
            final String word = smartResult.getWord();
            if (Logging.isDebugLogging()) {
                Logging.d("XFInputResultParser", "word = " + word);
            }
            if (!TextUtils.isEmpty(word) && word.length() > 1) {
                final char firstChar = word.charAt(0);
                // The filter applies only when the word is longer than one char and starts with a
                // full-width comma, full stop, exclamation mark or question mark.
                if ('，' == firstChar || '。' == firstChar || '！' == firstChar || '？' == firstChar) {
                    final String filterWord = EngineUtils.getFilterWord(word);
                    smartResult.setFilteredWord(filterWord);
                    if (Logging.isDebugLogging()) {
                        Logging.d("XFInputResultParser", "filteredWord = " + filterWord);
                    }
                }
            }
        }
    }
    
    /**
     * Runs parse in preset mode with no CandidateList. Each node of field 1 of the candidates
     * message is stored at its index in presetResults, so the array must hold at least that many
     * slots. Returns {resultTotal, requestCount}, both zeroed first so an absent field reports 0.
     * presetResults is cleared afterwards so later parse calls build lists again.
     */
    public int[] parseWithResults(final byte[] data, final int length, final SmartResult[] presetResults) {
        this.requestCount = 0;
        this.resultTotal = 0;
        this.presetResults = presetResults;
        this.parse(data, length, null);
        this.presetResults = null;
        return new int[] { this.resultTotal, this.requestCount };
    }
    
    private boolean hasPresetResults() {
        return this.presetResults != null;
    }
    
    /**
     * Reads a repeated string field whose first tag the caller already consumed. The tag before
     * each later element is read between items but not after the last one, since that would
     * swallow the next field's tag. Strings that decode to null still count in combinationCount but
     * are not added, so combinationCount can exceed combinations.size().
     */
    private void readStringList(final CodedInputReader codedInputReader, final CandidateList list, final int tag) throws InvalidProtocolBufferNanoException {
        // Clearing first means a repeated appearance of the field replaces the earlier strings
        // instead of appending to them.
        list.combinations.clear();
        list.combinationCount = ProtoFieldUtils.getRepeatedFieldLength(codedInputReader, tag);
        for (int i = 0; i < list.combinationCount; ++i) {
            final String string = this.readString(codedInputReader);
            if (string != null) {
                list.combinations.add(string);
            }
            if (i != list.combinationCount - 1) {
                codedInputReader.readTag();
            }
        }
    }
    
    /**
     * The reader is given no nested limit, so each embedded-message loop compares the absolute
     * position with its own end. Without this check a loop would read the parent's next tags as
     * its own.
     */
    private boolean isAtLimit(final int limit, final CodedInputReader codedInputReader) {
        return codedInputReader.getPosition() == limit;
    }
    
    /**
     * Reads the embedded message into responseInfo. Tags follow the protobuf rule tag = field << 3
     * | wire type, so 18 is field 2 length-delimited and 40 is field 5 varint. Fields 2 and 3
     * become the primary and secondary char arrays, 5 to 7 become int values, and fields 1 and 4
     * are consumed and dropped.
     */
    private void parseMessageBody(final CodedInputReader codedInputReader, final CandidateList list) throws InvalidProtocolBufferNanoException {
        final int length = codedInputReader.readRawVarint32();
        // The limit is absolute: a length of 12 read at position 30 ends the message at 42.
        final int limit = codedInputReader.getPosition() + length;
        while (true) {
            int tag;
            if (this.isAtLimit(limit, codedInputReader)) {
                tag = 0;
            }
            else {
                tag = codedInputReader.readTag();
            }
            if (tag == 0) {
                break;
            }
            switch (tag) {
                default:
                    // A field that cannot be skipped ends this message early. The caller ignores
                    // the outcome and continues from wherever the reader stopped.
                    if (!ProtoFieldUtils.skipUnknownField(codedInputReader, tag)) {
                        return;
                    }
                    continue;
                case 10: {
                    this.skipString(codedInputReader);
                    continue;
                }
                case 18: {
                    this.responseInfo.setPrimaryChars(this.readChars(codedInputReader));
                    continue;
                }
                case 26: {
                    this.responseInfo.setSecondaryChars(this.readChars(codedInputReader));
                    continue;
                }
                case 32: {
                    // The value is read and dropped so the reader moves past it to the next tag.
                    codedInputReader.readInt32();
                    continue;
                }
                case 40: {
                    this.responseInfo.setExtraValue(codedInputReader.readInt32());
                    continue;
                }
                case 48: {
                    this.responseInfo.setPrimaryValue(codedInputReader.readInt32());
                    continue;
                }
                case 56: {
                    this.responseInfo.setSecondaryValue(codedInputReader.readInt32());
                    continue;
                }
            }
        }
    }
    
    /**
     * Reads the flag sub-message: field 1 is the flag info and fields 2 to 5 are the context,
     * location, value and pad. All but the flag info are narrowed to short, so 40000 would be
     * stored as -25536. With a null smartResult every value is still read to stay aligned.
     */
    private boolean parseResultFlags(final CodedInputReader codedInputReader, final SmartResult smartResult) throws InvalidProtocolBufferNanoException {
        final int length = codedInputReader.readRawVarint32();
        final int limit = codedInputReader.getPosition() + length;
        while (true) {
            int tag;
            if (this.isAtLimit(limit, codedInputReader)) {
                tag = 0;
            }
            else {
                tag = codedInputReader.readTag();
            }
            if (tag == 0) {
                break;
            }
            switch (tag) {
                default:
                    if (!ProtoFieldUtils.skipUnknownField(codedInputReader, tag)) {
                        return false;
                    }
                    continue;
                case 8: {
                    if (smartResult != null) {
                        smartResult.setWordFlagInfo(codedInputReader.readInt32());
                        continue;
                    }
                    codedInputReader.readInt32();
                    continue;
                }
                case 16: {
                    if (smartResult != null) {
                        smartResult.setWordContext((short)codedInputReader.readInt32());
                        continue;
                    }
                    codedInputReader.readInt32();
                    continue;
                }
                case 24: {
                    if (smartResult != null) {
                        smartResult.setWordLocation((short)codedInputReader.readInt32());
                        continue;
                    }
                    codedInputReader.readInt32();
                    continue;
                }
                case 32: {
                    if (smartResult != null) {
                        smartResult.setWordValue((short)codedInputReader.readInt32());
                        continue;
                    }
                    codedInputReader.readInt32();
                    continue;
                }
                case 40: {
                    if (smartResult != null) {
                        smartResult.setWordPad((short)codedInputReader.readInt32());
                        continue;
                    }
                    codedInputReader.readInt32();
                    continue;
                }
            }
        }
        return true;
    }
    
    /**
     * Reads a result's fields: 3 is the pinyin, 4 the code, 5 the word and 6 the flag sub-message,
     * while varint fields 1 and 2 are dropped. A null smartResult makes every string be skipped
     * instead of decoded.
     */
    private boolean parseResultFields(final CodedInputReader codedInputReader, final SmartResult smartResult) throws InvalidProtocolBufferNanoException {
        final int length = codedInputReader.readRawVarint32();
        final int limit = codedInputReader.getPosition() + length;
        while (true) {
            int tag;
            if (this.isAtLimit(limit, codedInputReader)) {
                tag = 0;
            }
            else {
                tag = codedInputReader.readTag();
            }
            if (tag == 0) {
                break;
            }
            switch (tag) {
                default:
                    if (!ProtoFieldUtils.skipUnknownField(codedInputReader, tag)) {
                        return false;
                    }
                    continue;
                case 8: {
                    codedInputReader.readInt32();
                    continue;
                }
                case 16: {
                    codedInputReader.readInt32();
                    continue;
                }
                case 26: {
                    if (smartResult != null) {
                        smartResult.setPinyin(this.readString(codedInputReader));
                        continue;
                    }
                    this.skipString(codedInputReader);
                    continue;
                }
                case 34: {
                    if (smartResult != null) {
                        smartResult.setCode(this.readString(codedInputReader));
                        continue;
                    }
                    this.skipString(codedInputReader);
                    continue;
                }
                case 42: {
                    if (smartResult != null) {
                        smartResult.setWord(this.readString(codedInputReader));
                        continue;
                    }
                    this.skipString(codedInputReader);
                    continue;
                }
                case 50: {
                    // The flag parser runs even for a null smartResult so its bytes are consumed.
                    this.parseResultFlags(codedInputReader, smartResult);
                    continue;
                }
            }
        }
        return true;
    }
    
    /**
     * Reads one result item: field 1 holds the result fields and varint fields 2 and 3 are
     * dropped. The emoji and punctuation step runs only after the loop, so the location it tests
     * is known whatever order the fields arrived in. It applies the same rules as fillResult.
     */
    private boolean parseResultItem(final CodedInputReader codedInputReader, final SmartResult smartResult) throws InvalidProtocolBufferNanoException {
        final int length = codedInputReader.readRawVarint32();
        final int limit = codedInputReader.getPosition() + length;
        while (true) {
            int tag;
            if (this.isAtLimit(limit, codedInputReader)) {
                tag = 0;
            }
            else {
                tag = codedInputReader.readTag();
            }
            if (tag == 0) {
                break;
            }
            switch (tag) {
                default:
                    if (!ProtoFieldUtils.skipUnknownField(codedInputReader, tag)) {
                        return false;
                    }
                    continue;
                case 10: {
                    this.parseResultFields(codedInputReader, smartResult);
                    continue;
                }
                case 16: {
                    codedInputReader.readInt32();
                    continue;
                }
                case 24: {
                    codedInputReader.readInt32();
                    continue;
                }
            }
        }
        if (smartResult != null) {
            final short wordLocation = smartResult.getInfo().getWordLocation();
            if (EngineUtils.containsValue(wordLocation, 16384)) {
                final String word = smartResult.getWord();
                if (!TextUtils.isEmpty(word)) {
                    final int codePoint = Character.codePointAt(word.toCharArray(), 0, word.length());
                    final IEmojiInfo.EmojiInfo emojiInfo = this.emojiManager.getEmojiInfo(codePoint);
                    if (emojiInfo != null) {
                        if (this.imageLoader != null) {
                            smartResult.setBitmapData(this.imageLoader.getBitmap(emojiInfo.mImagePath, emojiInfo.mIsAsset));
                        }
                        if (!TextUtils.isEmpty(emojiInfo.mSoftBank)) {
                            smartResult.setCode(String.valueOf((char)ConvertUtils.getInt(emojiInfo.mSoftBank)));
                        }
                    }
                }
            }
            else if (EngineUtils.containsValue(wordLocation, 4)) {
                final String word = smartResult.getWord();
                if (!TextUtils.isEmpty(word) && word.length() > 1) {
                    final char firstChar = word.charAt(0);
                    if ('，' == firstChar || '。' == firstChar || '！' == firstChar || '？' == firstChar) {
                        smartResult.setFilteredWord(EngineUtils.getFilterWord(word));
                    }
                }
            }
        }
        return true;
    }
    
    /**
     * Handles the top-level response message. Field 1 is the string list, field 2 fills
     * responseInfo, field 4 is the composing text, field 8 is a bool flag and field 9 is an int64.
     */
    private boolean parseResponse(final CodedInputReader codedInputReader, final CandidateList list) throws InvalidProtocolBufferNanoException {
        final int length = codedInputReader.readRawVarint32();
        final int limit = codedInputReader.getPosition() + length;
        while (true) {
            int tag;
            if (this.isAtLimit(limit, codedInputReader)) {
                tag = 0;
            }
            else {
                tag = codedInputReader.readTag();
            }
            if (tag == 0) {
                break;
            }
            switch (tag) {
                default:
                    if (!ProtoFieldUtils.skipUnknownField(codedInputReader, tag)) {
                        return false;
                    }
                    continue;
                case 10: {
                    this.readStringList(codedInputReader, list, tag);
                    continue;
                }
                case 18: {
                    this.parseMessageBody(codedInputReader, list);
                    continue;
                }
                case 26: {
                    this.skipString(codedInputReader);
                    continue;
                }
                case 34: {
                    list.composingText = this.readString(codedInputReader);
                    continue;
                }
                case 40: {
                    codedInputReader.readInt32();
                    continue;
                }
                case 48: {
                    codedInputReader.readInt32();
                    continue;
                }
                case 56: {
                    codedInputReader.readInt32();
                    continue;
                }
                case 64: {
                    list.hasFlag = codedInputReader.readBool();
                    continue;
                }
                case 72: {
                    // Only the low 32 bits of the int64 are kept.
                    list.extraValue = (int)codedInputReader.readInt64();
                    continue;
                }
            }
        }
        return true;
    }
    
    /**
     * Fills the parser's own candidates list, not the CandidateList. Each element gets a pooled
     * result that is added even if its item ends early, and the tag before each element except the
     * first is read between elements.
     */
    private boolean parseResultList(final CodedInputReader codedInputReader, final CandidateList list, final int tag) throws InvalidProtocolBufferNanoException {
        for (int count = ProtoFieldUtils.getRepeatedFieldLength(codedInputReader, tag), i = 0; i < count; ++i) {
            final SmartResult result = this.resultFactory.obtain();
            this.parseResultItem(codedInputReader, result);
            if (i != count - 1) {
                codedInputReader.readTag();
            }
            this.candidates.add(result);
        }
        return true;
    }
    
    /**
     * Reads one candidate node: field 1 gives the flags, field 2 the position and field 5 the
     * result item. Classification runs after the loop, so field order does not matter and absent
     * fields count as 0. A pooled result is always obtained. In cloud-info mode only the flags and
     * position are kept, and the caller ignores the returned node.
     */
    private SmartResult parseResultNode(final CodedInputReader codedInputReader, final boolean storeCloudInfo) throws InvalidProtocolBufferNanoException {
        final int length = codedInputReader.readRawVarint32();
        final SmartResult smartResult = this.resultFactory.obtain();
        final int limit = codedInputReader.getPosition() + length;
        int position = 0;
        int flags = 0;
        while (true) {
            int tag;
            if (this.isAtLimit(limit, codedInputReader)) {
                tag = 0;
            }
            else {
                tag = codedInputReader.readTag();
            }
            if (tag == 0) {
                break;
            }
            switch (tag) {
                default:
                    if (!ProtoFieldUtils.skipUnknownField(codedInputReader, tag)) {
                        return smartResult;
                    }
                    continue;
                case 8: {
                    flags = codedInputReader.readInt32();
                    continue;
                }
                case 16: {
                    position = codedInputReader.readInt32();
                    continue;
                }
                case 24: {
                    codedInputReader.readInt32();
                    continue;
                }
                case 32: {
                    codedInputReader.readInt32();
                    continue;
                }
                case 42: {
                    this.parseResultItem(codedInputReader, smartResult);
                    continue;
                }
            }
        }
        // Examples of how flags set the cloud type: flags 4 gives cloud type 2 with the flag info
        // replaced; flags 6 (4 | 2) gives type 3 with the merged cloud bits OR'd onto the existing
        // flag info; flags 2 gives type 0 with position -1.
        if (storeCloudInfo) {
            this.cloudIndex = position;
            this.cloudFlags = flags;
        }
        else if (flags == 4) {
            smartResult.mPosition = position;
            smartResult.mCloudType = 2;
            smartResult.setWordFlagInfo(SmartResultType.mergeCloud(16777216, 805306368));
        }
        else if ((flags & 0x4) > 0) {
            smartResult.mCloudType = 3;
            smartResult.mPosition = position;
            final int flagInfo = smartResult.getInfo().getFlagInfo();
            smartResult.setWordFlagInfo(SmartResultType.mergeCloud(16777216, 805306368) | flagInfo);
        }
        else {
            smartResult.mPosition = -1;
            smartResult.mCloudType = 0;
        }
        return smartResult;
    }
    
    /**
     * Handles the candidates message. Field 1 holds repeated nodes that go to presetResults in
     * preset mode or to list.candidates otherwise. Field 2 records the cloud node's flags and
     * index, and field 3 is a count.
     */
    private boolean parseCandidates(final CodedInputReader codedInputReader, final CandidateList list) throws InvalidProtocolBufferNanoException {
        final int length = codedInputReader.readRawVarint32();
        final int limit = codedInputReader.getPosition() + length;
        while (true) {
            int tag;
            if (this.isAtLimit(limit, codedInputReader)) {
                tag = 0;
            }
            else {
                tag = codedInputReader.readTag();
            }
            if (tag == 0) {
                break;
            }
            switch (tag) {
                default:
                    if (!ProtoFieldUtils.skipUnknownField(codedInputReader, tag)) {
                        return false;
                    }
                    continue;
                case 10: {
                    final int count = ProtoFieldUtils.getRepeatedFieldLength(codedInputReader, tag);
                    this.resultTotal = count;
                    for (int i = 0; i < count; ++i) {
                        final SmartResult node = this.parseResultNode(codedInputReader, false);
                        // Records the node's index within the repeated field, which is also its
                        // slot in presetResults.
                        node.setRealIndex(i);
                        // The tag of the next node is consumed here and not after the last one, so
                        // the next field's tag is left for the loop.
                        if (i != count - 1) {
                            codedInputReader.readTag();
                        }
                        if (this.hasPresetResults()) {
                            this.presetResults[i] = node;
                        }
                        else {
                            list.candidates.add(node);
                        }
                    }
                    continue;
                }
                case 18: {
                    if (this.hasPresetResults()) {
                        // In preset mode the cloud node is skipped whole, so cloudFlags stays 0
                        // and no cloud result is chosen.
                        codedInputReader.skipField(18);
                        continue;
                    }
                    this.parseResultNode(codedInputReader, true);
                    continue;
                }
                case 24: {
                    if (this.hasPresetResults()) {
                        // In preset mode this count goes to requestCount for parseWithResults,
                        // since no list exists.
                        this.requestCount = codedInputReader.readInt32();
                        continue;
                    }
                    list.candidateCount = codedInputReader.readInt32();
                    continue;
                }
            }
        }
        return true;
    }
    
    /**
     * Leaves the parser ready for the next call: cloudIndex -1 and cloudFlags 0 select no cloud
     * result, and resultCode is back to 0.
     */
    private void reset() {
        this.candidates.clear();
        this.cloudFlags = 0;
        this.cloudIndex = -1;
        this.resultCode = 0;
    }
    
    /**
     * Parses dataLength bytes of dataBuffer and returns field 4 of the message as the result code,
     * or -1 on a read error. When list is non-null, a CloudInfo is fetched first because fields 2
     * and 7 of the response write into it. Top-level field 2 fills the parser's candidates, and
     * the end-of-input step uses them to choose the cloud result.
     */
    public int parse(final byte[] dataBuffer, final int dataLength, final CandidateList list) {
        if (list != null) {
            this.responseInfo = (CloudInfo) this.objectProvider.getObject();
        }
        this.dataBuffer = dataBuffer;
        this.dataLength = dataLength;
        final CodedInputReader reader = CodedInputReader.newInstance(dataBuffer, 0, dataLength);
        try {
            while (true) {
                final int tag = reader.readTag();
                switch (tag) {
                    default:
                        // An unskippable field returns the code read so far, bypassing the
                        // end-of-input step and reset.
                        if (!ProtoFieldUtils.skipUnknownField(reader, tag)) {
                            return this.resultCode;
                        }
                        continue;
                    // End of input. The cloud result comes from candidates (top-level field 2),
                    // not from list.candidates. It is used only when cloudFlags is exactly 4 and
                    // cloudIndex is in range; for example, cloudIndex 2 with 3 candidates picks
                    // the third.
                    case 0: {
                        if (!this.hasPresetResults()) {
                            list.pinyinInfo = this.responseInfo;
                            list.hasCloudResult = false;
                            if (this.cloudFlags == 4) {
                                final int cloudIndex = this.cloudIndex;
                                if (this.candidates.size() > cloudIndex) {
                                    // The result object stays referenced by list.cloudResults
                                    // after reset clears the parser's candidates list.
                                    final SmartResult smartResult = this.candidates.get(cloudIndex);
                                    smartResult.mCloudType = 0;
                                    smartResult.setWordFlagInfo(SmartResultType.mergeCloud(16777216, 805306368));
                                    smartResult.setType(0);
                                    smartResult.mPosition = 0;
                                    list.cloudResults.add(smartResult);
                                    list.hasCloudResult = true;
                                }
                            }
                        }
                        // Copied before reset because reset zeroes resultCode.
                        final int resultCode = this.resultCode;
                        this.reset();
                        return resultCode;
                    }
                    case 10: {
                        if (this.hasPresetResults()) {
                            reader.skipField(10);
                            continue;
                        }
                        this.parseResponse(reader, list);
                        continue;
                    }
                    case 18: {
                        if (this.hasPresetResults()) {
                            reader.skipField(18);
                            continue;
                        }
                        this.parseResultList(reader, list, tag);
                        continue;
                    }
                    case 24: {
                        this.requestType = reader.readInt32();
                        continue;
                    }
                    case 32: {
                        this.resultCode = reader.readInt32();
                        continue;
                    }
                    case 40: {
                        this.engineStatus = reader.readInt32();
                        continue;
                    }
                    case 48: {
                        this.hasMore = reader.readBool();
                        continue;
                    }
                    case 58: {
                        if (this.hasPresetResults()) {
                            reader.skipField(58);
                            continue;
                        }
                        this.sessionKey = this.readString(reader);
                        this.responseInfo.setSessionKey(this.sessionKey);
                        continue;
                    }
                    case 66: {
                        this.skipString(reader);
                        continue;
                    }
                    case 74: {
                        this.skipString(reader);
                        continue;
                    }
                    case 82: {
                        this.parseCandidates(reader, list);
                        continue;
                    }
                    case 88: {
                        this.timestamp = reader.readInt64();
                        continue;
                    }
                    case 96: {
                        // the value is always consumed so that the following tags stay aligned
                        final int status = reader.readInt32();
                        if (list != null) {
                            list.status = status;
                        }
                        continue;
                    }
                }
            }
        }
        catch (IOException ex) {
            // Any read failure, including a malformed protobuf, is logged and reported as -1, and
            // the code read so far is discarded.
            ErrorLogger.log(ex);
            return -1;
        }
    }
    
    /**
     * Skips the bytes only when the length is positive and fits within dataLength; otherwise only
     * the length prefix has been consumed.
     */
    public void skipString(final CodedInputReader codedInputReader) throws InvalidProtocolBufferNanoException {
        final int length = codedInputReader.readRawVarint32();
        final int position = codedInputReader.getPosition();
        if (length <= this.dataLength - position && length > 0) {
            codedInputReader.skipRawBytes(length);
        }
    }
    
    /**
     * Returns null for a non-positive or oversized length. A one-byte length also gives null,
     * because decodeChars finds zero chars.
     */
    public char[] readChars(final CodedInputReader codedInputReader) throws InvalidProtocolBufferNanoException {
        final int length = codedInputReader.readRawVarint32();
        final int position = codedInputReader.getPosition();
        if (length > this.dataLength - position || length <= 0) {
            return null;
        }
        final char[] decodeChars = this.decodeChars(this.dataBuffer, position, length);
        codedInputReader.skipRawBytes(length);
        return decodeChars;
    }
    
    /**
     * Returns an empty string for a non-positive or oversized length. A length of 1 returns null
     * from decodeUtf16, which is why readStringList checks for null.
     */
    public String readString(final CodedInputReader codedInputReader) throws InvalidProtocolBufferNanoException {
        final int length = codedInputReader.readRawVarint32();
        final int position = codedInputReader.getPosition();
        if (length > this.dataLength - position || length <= 0) {
            return "";
        }
        final String decodeUtf16 = this.decodeUtf16(this.dataBuffer, position, length);
        codedInputReader.skipRawBytes(length);
        return decodeUtf16;
    }
    
    /**
     * Decodes the whole array; a null array throws because its length is read.
     */
    public String decodeString(final byte[] data) {
        return this.decodeString(data, data.length);
    }
    
    public String decodeString(final byte[] data, final int length) {
        return this.decodeUtf16(data, 0, length);
    }
    
    /**
     * Decodes little-endian UTF-16 bytes into the shared char buffer.
     */
    public String decodeUtf16(final byte[] data, final int offset, final int byteLength) {
        // An odd byte count drops the last byte: 5 bytes give 2 chars, and 1 byte gives null.
        final int charCount = byteLength / 2;
        if (charCount == 0) {
            return null;
        }
        if (charCount > this.charBuffer.length) {
            this.charBuffer = new char[charCount];
        }
        final char[] charBuffer = this.charBuffer;
        int index = 0;
        int pos = offset;
        while (index < charCount) {
            // The low byte comes first: the bytes 0x41, 0x00 become 0x0041, 'A'.
            charBuffer[index] = (char)((data[pos + 1] & 0xFF) << 8 | (data[pos] & 0xFF));
            pos += 2;
            ++index;
        }
        // Building the String copies the chars, so the shared buffer can be overwritten by the
        // next call.
        return new String(charBuffer, 0, charCount);
    }
    
    /**
     * Decodes the same way as decodeUtf16 but into a new array the caller keeps, since a char
     * array cannot be copied out of the shared buffer the way a String is.
     */
    public char[] decodeChars(final byte[] data, final int offset, final int byteLength) {
        final int charCount = byteLength / 2;
        if (charCount == 0) {
            return null;
        }
        final char[] chars = new char[charCount];
        int index = 0;
        int pos = offset;
        while (index < charCount) {
            chars[index] = (char)((data[pos + 1] & 0xFF) << 8 | (data[pos] & 0xFF));
            pos += 2;
            ++index;
        }
        return chars;
    }
}
