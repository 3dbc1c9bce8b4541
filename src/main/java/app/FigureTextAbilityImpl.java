package app;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.depend.input.figuretext.FigureTextItem;
import com.iflytek.inputmethod.depend.main.services.IFigureTextAbility;
import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Figure text ("flower text"): the styles are the search plans of the figure-text position that
 * the search manager holds, one style a plan: its id is the style's id and its content the style,
 * a pattern in which "%s" stands for each character of the text. An input is offered each style
 * with the input dressed in it as the style's title, and is converted by dressing it.
 */
public class FigureTextAbilityImpl implements IFigureTextAbility {

    /** The position (sus mode) of the figure-text plans. */
    static final String SUS_MODE = "figure_text";

    private final IBxManager bxManager;
    private final BundleContext bundleContext;
    private Map<String, String> styles;

    public FigureTextAbilityImpl(IBxManager bxManager, BundleContext bundleContext) {
        this.bxManager = bxManager;
        this.bundleContext = bundleContext;
    }

    @Override
    public void loadItemList() {
        Map<String, String> loaded = new LinkedHashMap<>();
        List<SearchPlanPublicData> plans = bxManager != null ? bxManager.getValidPlansBySusMode(SUS_MODE) : null;
        if (plans != null) {
            for (SearchPlanPublicData plan : plans) {
                if (plan.mPlanId != null && plan.mContent != null && plan.mContent.contains("%s")) {
                    loaded.put(plan.mPlanId, plan.mContent);
                }
            }
        }
        styles = loaded;
    }

    @Override
    public List<FigureTextItem> getItemList(String input) {
        if (styles == null || styles.isEmpty()) {
            loadItemList();
        }
        if (styles.isEmpty() || input == null || input.isEmpty()) {
            return null;
        }
        List<FigureTextItem> items = new ArrayList<>();
        for (Map.Entry<String, String> style : styles.entrySet()) {
            FigureTextItem item = new FigureTextItem();
            item.mFlowerId = style.getKey();
            item.mTitle = dress(input, style.getValue());
            items.add(item);
        }
        return items;
    }

    @Override
    public String convert(String input, FigureTextItem item, boolean preview) {
        String style = item != null && styles != null ? styles.get(item.mFlowerId) : null;
        return style == null || input == null || input.isEmpty() ? null : dress(input, style);
    }

    private static String dress(String input, String style) {
        StringBuilder dressed = new StringBuilder();
        input.codePoints().forEach(c -> dressed.append(style.replace("%s", new String(Character.toChars(c)))));
        return dressed.toString();
    }
}
