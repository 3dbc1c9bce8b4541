package app;

import com.iflytek.figi.FIGI;
import com.iflytek.figi.osgi.BundleServiceListener;
import com.iflytek.inputmethod.api.search.interfaces.ISearchSugManager;
import com.iflytek.inputmethod.depend.assist.services.AssistProcessService;
import com.iflytek.inputmethod.depend.main.services.ISearchSugProcess;
import com.iflytek.inputmethod.depend.search.ISearchPlanExtraKey;
import com.iflytek.inputmethod.depend.search.ISearchPlanUpdateListener;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;
import com.iflytek.inputmethod.input.data.InputDataManager;
import com.iflytek.inputmethod.input.data.interfaces.IInputCustomCand;
import com.iflytek.inputmethod.input.mode.InputModeManager;
import com.iflytek.sdk.thread.AsyncExecutor;

import java.util.List;

/**
 * Where the custom candidate of the candidate line comes from: a notice of the assist service or
 * the search plan of position "101". It binds the search plan service and runs the check that
 * picks the notice (CustomCandCheckTask) in the background when the search service connects, when
 * the plans of its position change and when the input window hides, so the next input view shows
 * the fresh one.
 */
public class CustomCandSource implements BundleServiceListener, ISearchPlanUpdateListener {

    private static final String SUS_MODE = "101";

    private final ImeDataService dataService;
    private final InputDataManager inputDataManager;
    private final InputModeManager inputModeManager;
    private final AssistProcessService assistProcessService;
    private volatile ISearchSugProcess searchSugProcess;
    private ISearchSugManager searchSugManager;
    /** The icon mode of the plan last heard for the position, handed to the candidates with the notice. */
    private volatile String candIconMode;
    private boolean released;

    public CustomCandSource(ImeDataService dataService, InputDataManager inputDataManager,
            InputModeManager inputModeManager, AssistProcessService assistProcessService) {
        this.dataService = dataService;
        this.inputDataManager = inputDataManager;
        this.inputModeManager = inputModeManager;
        this.assistProcessService = assistProcessService;
        FIGI.getBundleContext().bindService(ISearchSugProcess.class.getName(), this);
    }

    public AssistProcessService getAssistProcessService() {
        return assistProcessService;
    }

    public ISearchSugProcess getSearchSugProcess() {
        return searchSugProcess;
    }

    public String getCandIconMode() {
        return candIconMode;
    }

    public void setSearchSugManager(ISearchSugManager searchSugManager) {
        this.searchSugManager = searchSugManager;
        check();
    }

    public void onWindowHidden() {
        check();
    }

    /** Posts the notice check when the input view holds custom candidates. */
    private void check() {
        if (released || inputDataManager == null) {
            return;
        }
        IInputCustomCand customCand = inputDataManager.getCustomCand();
        CandidateDataReceiver receiver = customCand != null ? customCand.getCandidateDataReceiver() : null;
        if (receiver != null) {
            AsyncExecutor.execute(new CustomCandCheckTask(this, receiver));
        }
    }

    @Override
    public void onServiceConnected(String name, Object service, int errorCode) {
        if (errorCode == 0 && service instanceof ISearchSugProcess) {
            searchSugProcess = (ISearchSugProcess) service;
            searchSugProcess.registerSearchPlanUpdateListener(this, SUS_MODE);
            check();
        }
    }

    @Override
    public void onServiceDisconnected(String name, int errorCode) {
        searchSugProcess = null;
    }

    @Override
    public void onSearchPlanUpdate(String susMode, List<SearchPlanPublicData> searchPlanList) {
        String mode = null;
        if (searchPlanList != null) {
            for (SearchPlanPublicData plan : searchPlanList) {
                if (plan != null && plan.mExtra != null && plan.mExtra.getString(ISearchPlanExtraKey.EXTRA_CANDICONMODE) != null) {
                    mode = plan.mExtra.getString(ISearchPlanExtraKey.EXTRA_CANDICONMODE);
                    break;
                }
            }
        }
        candIconMode = mode;
        check();
    }

    public void release() {
        released = true;
        ISearchSugProcess process = searchSugProcess;
        if (process != null) {
            process.unRegisterSearchPlanUpdateListener(this);
        }
        FIGI.getBundleContext().unBindService(this);
        searchSugProcess = null;
        searchSugManager = null;
    }
}
