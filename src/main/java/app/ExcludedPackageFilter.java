/*
 * Reports true for menu panel items whose package, as CandUtils gives it, is one of two fixed
 * package names.
 */
package app;

import android.text.TextUtils;

import com.iflytek.inputmethod.common.util.CollectionUtils;

class ExcludedPackageFilter implements CollectionUtils.Filter
{

    final DictFilterHost owner;

    @Override
    public boolean filter(Object obj)
    {
        // The cast throws ClassCastException for any element that is not a MenuPanelItem.
        return isExcludedPackage((MenuPanelItem)obj);
    }

    public boolean isExcludedPackage(MenuPanelItem menuItem)
    {
        String packageName = CandUtils.getPackageName(menuItem);
        return TextUtils.equals(packageName, "com.iflytek.inputmethod.musickeyboard") || TextUtils.equals(packageName, "com.iflytek.inputmethod.handwriteeffect");
    }

    ExcludedPackageFilter(DictFilterHost host)
    {
        owner = host;
    }
}
