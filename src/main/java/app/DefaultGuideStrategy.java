package app;

import android.text.TextUtils;

import com.iflytek.figi.FIGI;
import com.iflytek.inputmethod.depend.guide.IGuideManager;
import com.iflytek.inputmethod.input.data.interfaces.InputData;

/**
 * The common rule a guide's trigger follows: when package names are set, the guide shows only in
 * the editor of one of those apps; without them it may show in any.
 */
public class DefaultGuideStrategy {

    private String[] packageNames;

    public String[] getPackageNames() {
        return packageNames;
    }

    public void setPackageNames(String[] packageNames) {
        this.packageNames = packageNames;
    }

    public boolean isSatisfied(IGuideManager guideManager) {
        if (packageNames == null || packageNames.length == 0) {
            return true;
        }
        InputData inputData = (InputData) FIGI.getBundleContext().getServiceSync(InputData.class.getName());
        String packageName = inputData != null ? inputData.getCurrentEditPackageName() : null;
        for (String name : packageNames) {
            if (TextUtils.equals(name, packageName)) {
                return true;
            }
        }
        return false;
    }
}
