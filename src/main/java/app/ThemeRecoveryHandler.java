/*
 * Clears the current theme after repeated failure reports about this app's own process.
 * shouldConsume accepts an event only when its count is at least 3, its type is not "1", its
 * process name equals this package name and a theme id other than one fixed id is set. handleEvent
 * then clears the stored theme id, deletes the theme directory and logs the removed id.
 */
package app;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.common.util.data.ConvertUtils;
import com.iflytek.common.util.io.FileUtils;
import com.iflytek.inputmethod.depend.config.settings.Settings;
import com.iflytek.inputmethod.depend.datacollect.LogAgent;
import com.iflytek.inputmethod.depend.input.skin.SkinDirUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ThemeRecoveryHandler implements InputEventHandler2
{
    private Context context;

    public ThemeRecoveryHandler(Context context)
    {
        this.context = context;
    }

    @Override
    public int handleEvent(int action, Map<String, String> map)
    {
        // The id is read before it is cleared, so the log below records the theme that was
        // removed.
        String themeId = Settings.getString("theme_id");
        // 清除主题ID
        Settings.setString("theme_id", null);
        // 删除目录
        String themeDir = SkinDirUtils.getThemeDirPath(context);
        FileUtils.deleteFile(new File(themeDir));

        Map<String, String> params = new HashMap<String, String>();
        params.put("opcode", "FT97002");
        params.put("d_theme_id", themeId);
        LogAgent.collectLog("oplog", "oplog_recovery", params);

        // Returns 1 no matter whether the directory delete succeeded.
        return 1;
    }

    @Override
    public boolean shouldConsume(int action, Map<String, String> map)
    {
        String name = map.get("progressname");
        String type = map.get("type");
        int count = ConvertUtils.getInt(map.get("count"));
        // A count of 2 is rejected here; only the third and later reports can reset the theme.
        if (count < 3)
        {
            return false;
        }

        if ("1".equals(type))
        {
            return false;
        }

        // A missing process name is null, so equals returns false and the event is not consumed.
        if (!context.getPackageName().equals(name))
        {
            return false;
        }

        String themeId = Settings.getString("theme_id");
        if (TextUtils.isEmpty(themeId) || themeId.equals("491ba222-ff93-4946-9305-4d6b3db94a3a"))
        {
            return false;
        }

        return true;
    }
}
