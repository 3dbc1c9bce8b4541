package com.iflytek.inputmethod.blc;

import com.iflytek.common.lib.net.request.NetRequest;
import com.iflytek.inputmethod.blc.entity.NetExpressionInfo;
import com.iflytek.inputmethod.blc.entity.NetExpressionInfoItem;
import com.iflytek.inputmethod.blc.entity.TagInfo;
import com.iflytek.inputmethod.blc.entity.TagItem;
import com.iflytek.inputmethod.blc.entity.TagResInfo;
import com.iflytek.inputmethod.blc.entity.TagResItem;
import com.iflytek.inputmethod.blc.net.listener.RequestListener;
import com.iflytek.inputmethod.blc.net.request.BlcPbRequest;
import com.iflytek.inputmethod.blc.pb.nano.GetDoutuProtos;
import com.iflytek.inputmethod.blc.pb.nano.GetResFileProtos;
import com.iflytek.inputmethod.blc.pb.tag.nano.GetTagResProtos;
import com.iflytek.inputmethod.blc.pb.tag.nano.GetTagsProtos;
import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses;

/**
 * Builds the meme (doutu) page requests of the operation server and turns their answers into
 * entities: the hot memes (command 7836), the meme tags (CMD_TAGS) and a tag's pictures or the
 * pictures found for a word (CMD_TAG_RES), and the resource request of the picture packs. The two
 * tag commands are this build's own choice, as the real server's are unknown.
 */
public final class ExpressionRequestManager {

    public static final String CMD_TAGS = "6036";
    public static final String CMD_TAG_RES = "6037";

    private ExpressionRequestManager() {
    }

    /**
     * A request for the page of memes after moreId (the resId of the last one shown, null for the
     * first page); the caller queues it with RequestManager.
     */
    public static BlcPbRequest<GetDoutuProtos.SimpleExpCtgResponse> getDoutus(String cmd, String moreId, String size,
            RequestListener<GetDoutuProtos.SimpleExpCtgResponse> listener) {
        GetDoutuProtos.SimpleExpCtgRequest request = new GetDoutuProtos.SimpleExpCtgRequest();
        request.base = ClientInfoManager.getInstance().getCommonProtos(null, null);
        request.moreId = moreId == null ? "" : moreId;
        request.size = size == null ? "" : size;
        return new BlcPbRequest.Builder<GetDoutuProtos.SimpleExpCtgResponse>()
                .listener(listener)
                .url(UrlAddresses.getUrlNonblocking("operationblc"))
                .version("3.0")
                .cmd(cmd)
                .body(request)
                .method(NetRequest.RequestType.POST)
                .build();
    }

    /** A request for the meme tags of a source (catId: a category of them, or null for all). */
    public static BlcPbRequest<GetTagsProtos.TagsResponse> getTags(String source, String catId,
            RequestListener<GetTagsProtos.TagsResponse> listener) {
        GetTagsProtos.TagsRequest request = new GetTagsProtos.TagsRequest();
        request.base = ClientInfoManager.getInstance().getCommonProtos(null, null);
        request.source = source == null ? "" : source;
        request.catId = catId == null ? "" : catId;
        return build(CMD_TAGS, request, listener);
    }

    /**
     * A request for the page after moreId (null for the first) of a tag's pictures, or, with no
     * tag, of the pictures found for the word name.
     */
    public static BlcPbRequest<GetTagResProtos.TagResResponse> getTagRes(String tagId, String name, String moreId,
            RequestListener<GetTagResProtos.TagResResponse> listener) {
        GetTagResProtos.TagResRequest request = new GetTagResProtos.TagResRequest();
        request.base = ClientInfoManager.getInstance().getCommonProtos(null, null);
        request.tagid = tagId == null ? "" : tagId;
        request.name = name == null ? "" : name;
        request.moreid = moreId == null ? "" : moreId;
        return build(CMD_TAG_RES, request, listener);
    }

    /** A request for the operation server's resources of a type (command 100810): the picture packs. */
    public static BlcPbRequest<GetResFileProtos.ResFileResponse> getResources(String type,
            RequestListener<GetResFileProtos.ResFileResponse> listener) {
        GetResFileProtos.ResFileRequest request = new GetResFileProtos.ResFileRequest();
        request.base = ClientInfoManager.getInstance().getCommonProtos(null, null);
        request.type = type;
        return build("100810", request, listener);
    }

    private static <T> BlcPbRequest<T> build(String cmd, com.google.protobuf.nano.MessageNano body,
            RequestListener<T> listener) {
        return new BlcPbRequest.Builder<T>()
                .listener(listener)
                .url(UrlAddresses.getUrlNonblocking("operationblc"))
                .version("3.0")
                .cmd(cmd)
                .body(body)
                .method(NetRequest.RequestType.POST)
                .build();
    }

    /** The tags, or null when the answer is missing or not a success. */
    public static TagInfo getTagBean(GetTagsProtos.TagsResponse response) {
        if (response == null || response.base == null || !"000000".equals(response.base.retCode)) {
            return null;
        }
        TagInfo info = new TagInfo();
        for (GetTagsProtos.Tag tag : response.tags) {
            TagItem item = new TagItem();
            item.mId = tag.tagid;
            item.mName = tag.name;
            item.mSource = tag.source;
            item.mMarkPosition = tag.markPosition;
            item.mTitleImageUrl = tag.titleImageUrl;
            for (GetTagsProtos.IconItem icon : tag.iconItemList) {
                TagItem.IconItem iconItem = new TagItem.IconItem();
                iconItem.mImageUrl = icon.imgUrl;
                iconItem.mPosition = icon.position;
                item.mIconItems.add(iconItem);
            }
            info.mTagItems.add(item);
        }
        return info;
    }

    /** The page's pictures, or null when the answer is missing or not a success. */
    public static TagResInfo getTagResBean(GetTagResProtos.TagResResponse response) {
        if (response == null || response.base == null || !"000000".equals(response.base.retCode)) {
            return null;
        }
        TagResInfo info = new TagResInfo();
        info.mTagId = response.tagid;
        for (GetTagResProtos.TagResItem res : response.res) {
            TagResItem item = new TagResItem();
            item.mClientId = res.clientid;
            item.mResId = res.resid;
            item.mPreviewUrl = res.preurl.isEmpty() ? res.imgurl : res.preurl;
            item.mSource = res.source;
            info.mResItems.add(item);
        }
        return info;
    }

    /**
     * The page's memes, or null when the answer is missing or not a success ("000000"). Pictures
     * without a resId or a link are left out.
     */
    public static NetExpressionInfo getDoutuBean(GetDoutuProtos.SimpleExpCtgResponse response) {
        if (response == null || response.base == null || !"000000".equals(response.base.retCode)) {
            return null;
        }
        NetExpressionInfo info = new NetExpressionInfo();
        info.mHasMore = response.hasMore;
        for (GetDoutuProtos.SimpleExpItem item : response.items) {
            if (item == null || item.resId.isEmpty() || item.linkUrl.isEmpty()) {
                continue;
            }
            NetExpressionInfoItem entry = new NetExpressionInfoItem();
            entry.mResId = item.resId;
            entry.mType = item.type;
            entry.mLinkUrl = item.linkUrl;
            info.mNetExpressionInfoItems.add(entry);
        }
        return info;
    }
}
