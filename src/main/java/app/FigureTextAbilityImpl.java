package app;

import com.iflytek.figi.osgi.BundleContext;
import com.iflytek.inputmethod.api.search.interfaces.IBxManager;
import com.iflytek.inputmethod.depend.input.figuretext.FigureTextItem;
import com.iflytek.inputmethod.depend.main.services.IFigureTextAbility;

import java.util.List;

/**
 * Figure text ("flower text") in this build: the styles and the conversion into them come from
 * the maker's style server through the search manager, which this build does not have, so no
 * styles are loaded, none are offered and no input is converted.
 */
public class FigureTextAbilityImpl implements IFigureTextAbility {

    private final IBxManager bxManager;
    private final BundleContext bundleContext;
    private List<FigureTextItem> items;

    public FigureTextAbilityImpl(IBxManager bxManager, BundleContext bundleContext) {
        this.bxManager = bxManager;
        this.bundleContext = bundleContext;
    }

    @Override
    public void loadItemList() {
        items = null;
    }

    @Override
    public List<FigureTextItem> getItemList(String input) {
        return items;
    }

    @Override
    public String convert(String input, FigureTextItem item, boolean preview) {
        return null;
    }
}
