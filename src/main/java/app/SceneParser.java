/*
 * Turns a JSON array of scene objects into SceneAdvice entries and returns null for null or empty
 * input. Missing keys become empty strings or 0, and on any parse error the scenes read so far are
 * returned.
 */
package app;

import android.text.TextUtils;

import com.iflytek.common.util.log.Logging;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * Json解析，得到 SceneAdvice 列表
 *
 */
public final class SceneParser {

	public static List<SceneAdvice> parseScenes(String jsonData) {
		if (TextUtils.isEmpty(jsonData)) {
			return null;
		}

		List<SceneAdvice> sceneList = new ArrayList<>();
		try {
			JSONArray jsonArray = new JSONArray(jsonData);
			for (int i = 0; i < jsonArray.length(); i++) {
				// A non-object element gives null here, so the next line throws and the loop ends
				// early.
				JSONObject sceneObj = jsonArray.optJSONObject(i);
				String scene = sceneObj.optString("scene");
				String packageName = sceneObj.optString("package");
				int inputType = sceneObj.optInt("input_type");
				String hint = sceneObj.optString("hint");
				sceneList.add(new SceneAdvice(scene, packageName, inputType, hint));
			}
		} catch (Exception e) {
			if (Logging.isDebugLogging()) {
				ErrorLogger.log(e);
			}
		}
		return sceneList;
	}

}
