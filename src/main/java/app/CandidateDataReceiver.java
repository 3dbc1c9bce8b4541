package app;

import android.os.Bundle;

import com.iflytek.inputmethod.depend.notice.entity.NoticeItem;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;

/**
 * Takes the data shown in the custom candidate area: the search service's keyboard show data, the
 * search plan and notice of the area, and the selection of a custom candidate.
 */
public interface CandidateDataReceiver {

    void receive(Bundle kbShowData);

    void setSearchData(SearchPlanPublicData searchPlanPublicData);

    void setCandIconMode(String candIconMode);

    NoticeItem getNotice();

    void setNotice(NoticeItem notice);

    void clearCustomNotice();

    void refreshCandidates(boolean force);

    void selectItem(int index, int score);
}
