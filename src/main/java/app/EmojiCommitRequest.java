package app;

/**
 * What one emoji commit sends: a unicode emoji (uniCode, sbCode), a chat app's bracket emoji
 * (title, map) or a picture of an emoji pack (resDir, srcName, previewImage), with the commit type
 * and the target app.
 */
public class EmojiCommitRequest {

    private String id;
    private int commitType;
    private String packageName;
    private boolean supportCommitPicture;
    private boolean assets;
    private boolean assetFlag;
    private String resDir;
    private String previewImage;
    private String srcName;
    private boolean emoji;
    private String text;
    private String uniCode;
    private String sbCode;
    private int errorCode;
    private String uuid;
    private int itemType;
    private int type;
    private java.util.Map<String, String> map;
    private String title;
    private boolean enableWechatFilter;
    private String fileName;
    private String cachedFileName;
    private String basePath;
    private boolean local;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCommitType() {
        return commitType;
    }

    public void setCommitType(int commitType) {
        this.commitType = commitType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean getSupportCommitPicture() {
        return supportCommitPicture;
    }

    public void setSupportCommitPicture(boolean supportCommitPicture) {
        this.supportCommitPicture = supportCommitPicture;
    }

    /** The picture ships in the app's assets (resDir is an asset folder). */
    public boolean isAssets() {
        return assets;
    }

    public void setAssets(boolean assets) {
        this.assets = assets;
    }

    public boolean isAssetFlag() {
        return assetFlag;
    }

    public void setAssetFlag(boolean assetFlag) {
        this.assetFlag = assetFlag;
    }

    public String getResDir() {
        return resDir;
    }

    public void setResDir(String resDir) {
        this.resDir = resDir;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public String getSrcName() {
        return srcName;
    }

    public void setSrcName(String srcName) {
        this.srcName = srcName;
    }

    /** The request commits an emoji (text), not a picture. */
    public boolean isEmoji() {
        return emoji;
    }

    public void setEmoji(boolean emoji) {
        this.emoji = emoji;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The emoji's unicode text. */
    public String getUniCode() {
        return uniCode;
    }

    public void setUniCode(String uniCode) {
        this.uniCode = uniCode;
    }

    /** The emoji's SoftBank code. */
    public String getSbCode() {
        return sbCode;
    }

    public void setSbCode(String sbCode) {
        this.sbCode = sbCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** A chat app's bracket emoji: its code by app package name. */
    public java.util.Map<String, String> getMap() {
        return map;
    }

    public void setMap(java.util.Map<String, String> map) {
        this.map = map;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isEnableWechatFilter() {
        return enableWechatFilter;
    }

    public void setEnableWechatFilter(boolean enableWechatFilter) {
        this.enableWechatFilter = enableWechatFilter;
    }

    /** The picture's file name in its pack folder. */
    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** The name of the picture's local cached copy. */
    public String getCachedFileName() {
        return cachedFileName;
    }

    public void setCachedFileName(String cachedFileName) {
        this.cachedFileName = cachedFileName;
    }

    /** The pack folder; the content's when empty. */
    public String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    /** The pack is stored on the device. */
    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }
}
