package app;

import android.support.annotation.Nullable;
import android.view.DragEvent;

import java.util.List;

/**
 * 接收拖入候选的目标。
 */
public interface CandidateDropTarget {
    /**
     * 拖动事件回调方法。
     *
     * @param event 拖动事件
     */
    void onDragEvent(DragEvent event);

    /**
     * 按照位置将自定义候选项插入到列表中
     *
     * @param candItem 待插入的自定义候选项
     */
    void insertCandidate(CustomCandItem candItem, int freeCandidateCount);

    /**
     * 获得列表中已包含的候选项
     *
     * @return 列表中的候选项
     */
    @Nullable
    List<MenuPanelItem> getCandidates();
}
