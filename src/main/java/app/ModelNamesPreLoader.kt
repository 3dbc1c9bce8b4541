/*
 * On a background thread, parses the JSON asset into SceneEntity items, maps each to its package
 * name and sends the list as what 0 to the manager's handler; a null parse sends null.
 */
package app

import com.google.gson.Gson

internal class ModelNamesPreLoader(
    private val owner: ModelNamesManager
) : Runnable {

    override fun run() {
        owner.getContext().assets.open(FILE_MODEL_NAMES_PRE).bufferedReader().use {
            val scene: List<SceneEntity>? = Gson().fromJson<Any?>(it, ModelNameSceneTypeToken().type) as? List<SceneEntity>
            val enabledPackages = scene?.map { entity ->
                entity.getPackageName()
            }
            val message = owner.handler.obtainMessage(
                0,
                enabledPackages
            )
            message.sendToTarget()
        }
    }

    companion object {
        private const val FILE_MODEL_NAMES_PRE = "model_names/name_request_pre.json"
    }
}
