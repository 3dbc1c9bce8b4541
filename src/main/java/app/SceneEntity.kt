/*
 * Gson-filled pair of scene and package name whose equality and hash use both fields.
 */
package app

import com.google.gson.annotations.SerializedName

class SceneEntity {
    @SerializedName("scene")
    private lateinit var scene: String

    @SerializedName("package")
    private lateinit var packageName: String
    
    fun getPackageName(): String = packageName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SceneEntity) return false
        return scene == other.scene && packageName == other.packageName
    }

    /**
     * Combines both fields with multiplier 31, matching equals.
     */
    override fun hashCode(): Int {
        var result = scene.hashCode()
        result = 31 * result + packageName.hashCode()
        return result
    }

    override fun toString(): String {
        return "SceneEntity(scene=$scene, package=$packageName)"
    }
}
