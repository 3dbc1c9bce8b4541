package com.iflytek.inputmethod.depend.input.barrage;

/**
 * One tab of the video barrage assistant: its id, its shown name, the id its barrages are asked
 * for by (nameId), and the assistant it belongs to.
 */
public class BarrageTabItem {
    private String id = "";
    private String name = "";
    private String nameId = "";
    private String assistantId = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameId() {
        return nameId;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }

    public String getAssistantId() {
        return assistantId;
    }

    public void setAssistantId(String assistantId) {
        this.assistantId = assistantId;
    }
}
