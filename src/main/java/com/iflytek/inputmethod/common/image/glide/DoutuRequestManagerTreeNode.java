package com.iflytek.inputmethod.common.image.glide;

import android.support.annotation.NonNull;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * The request tree node of the meme lists' own Glide request managers, which have no child
 * managers.
 */
public class DoutuRequestManagerTreeNode implements RequestManagerTreeNode {

    @NonNull
    @Override
    public Set<RequestManager> getDescendants() {
        return Collections.emptySet();
    }
}
