package app;

import com.iflytek.inputmethod.depend.input.emoji.entities.EmojiConfigItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One loaded emoji / picture pack: its id (sourceId) and name, where its pictures lie, how they
 * are committed, which apps take them, and its pictures (keys).
 */
public class EmojiContent {

    private String sourceId;
    private String name;
    private String source;
    private String basePath;
    private int commitType;
    private List<EmojiConfigItem.EmojiSupportItem> supportItems = new ArrayList<>();
    private List<EmojiCommitRequest> keys = new ArrayList<>();

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The pack's text, given to pictures that have none. */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public int getCommitType() {
        return commitType;
    }

    public void setCommitType(int commitType) {
        this.commitType = commitType;
    }

    /** The apps (and their lowest versions) that take the pack's pictures; empty means all. */
    public List<EmojiConfigItem.EmojiSupportItem> getSupportItems() {
        return supportItems;
    }

    public void setSupportItems(List<EmojiConfigItem.EmojiSupportItem> supportItems) {
        this.supportItems = supportItems;
    }

    public List<EmojiCommitRequest> getKeys() {
        return keys;
    }

    public void setKeys(List<EmojiCommitRequest> keys) {
        this.keys = keys;
    }
}
