/*
 * Gives Gson the nullable List<SceneEntity> type for parsing the scene asset.
 */
package app

import com.google.gson.reflect.TypeToken

class ModelNameSceneTypeToken internal constructor() : TypeToken<List<SceneEntity>?>()
