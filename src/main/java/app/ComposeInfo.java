package app;

import com.iflytek.inputmethod.common.objectpool.RecyclableObject;

/**
 * What the composing line shows: its text, from which index, how much of it the engine has
 * matched, filtered and how much the user has already chosen.
 */
public class ComposeInfo extends RecyclableObject {

    private String text;
    private int startIndex;
    private int validLength;
    private int filteredLength;
    private int chosenLength;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    /** Length of the text that the engine could decode. */
    public int getValidLength() {
        return validLength;
    }

    public void setValidLength(int validLength) {
        this.validLength = validLength;
    }

    /** Length of the text that the candidates match. */
    public int getFilteredLength() {
        return filteredLength;
    }

    public void setFilteredLength(int filteredLength) {
        this.filteredLength = filteredLength;
    }

    /** Length of the text already replaced by chosen words. */
    public int getChosenLength() {
        return chosenLength;
    }

    public void setChosenLength(int chosenLength) {
        this.chosenLength = chosenLength;
    }

    @Override
    public void doRecycle() {
        text = null;
        startIndex = 0;
        validLength = 0;
        filteredLength = 0;
        chosenLength = 0;
    }
}
