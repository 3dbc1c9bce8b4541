/*
 * Parses a skin effects section into a SkinEffectsConfig. newParserData creates the config, and
 * because config is lateinit this must happen before parserProperty or obtainResult.
 * parserProperty sets the effect type directly and writes every liquid-related key into a
 * LiquidFunConfig that is created on first use. Keys that name files are turned into paths under
 * the theme's res directory. obtainResult returns the config built so far.
 */
package app

import com.iflytek.common.util.data.ConvertUtils
import com.iflytek.common.util.data.StringUtils
import com.iflytek.inputmethod.common.parse.dataparse.AbsComplexDataParser
import com.iflytek.inputmethod.depend.input.skin.entities.LiquidFunConfig
import com.iflytek.inputmethod.depend.input.skin.entities.SkinEffectsConfig
import java.io.File

class SkinEffectsParser(themePath: String) : AbsComplexDataParser() {

    private lateinit var config: SkinEffectsConfig
    /**
     * Ends with a separator, so with themePath "/t" the value "bg.png" becomes "/t/res/bg.png".
     */
    private val resPath = themePath + File.separator + "res" + File.separator

    override fun obtainResult(): Any? {
        return getConfig()
    }

    override fun newParserData() {
        config = SkinEffectsConfig()
    }

    override fun parserProperty(key: String?, value: String?): Boolean {
        when {
            // key is nullable; a null key matches no case, because equals on a null receiver is
            // true only when the other side is also null.
            key.equals("type", ignoreCase = true) ->
                if (value != null) {
                    getConfig().type = value
                }
            key.equals("Background", ignoreCase = true) ->
                if (value != null) {
                    ensureLiquidFunConfig().backgroundPath = resPath + value
                }
            key.equals("Foreground", ignoreCase = true) ->
                if (value != null) {
                    ensureLiquidFunConfig().foregroundPath = resPath + value
                }
            key.equals("Liquid_Particle_Num", ignoreCase = true) -> {
                // Unlike most keys, a null value here still reaches ConvertUtils.getInt, and the
                // result is always stored.
                val num = ConvertUtils.getInt(value)
                ensureLiquidFunConfig().liquidParticleNum = num
            }
            key.equals("Liquid_Particle_Color", ignoreCase = true) ->
                if (value != null) {
                    ensureLiquidFunConfig().liquidParticleColor = value
                }
            key.equals("Liquid_Particle_Boundary_Path", ignoreCase = true) ->
                if (value != null) {
                    ensureLiquidFunConfig().liquidParticleBoundaryPath = resPath + value
                }
            key.equals("Material_Path", ignoreCase = true) ->
                if (value != null) {
                    ensureLiquidFunConfig().liquidMaterialsPath = resPath + value
                }
            key.equals("Material_Img_Path", ignoreCase = true) ->
                if (value != null) {
                    ensureLiquidFunConfig().liquidMaterialsImgPath = resPath + value
                }
            key.equals("Liquid_Entrance_Pos", ignoreCase = true) ->
                if (value != null) {
                    ensureLiquidFunConfig().liquidEntrancePos = value
                }
            key.equals("Material_Partition_Ratio", ignoreCase = true) ->
                parseMaterialPartitionRatio(value)
        }
        return true
    }

    // Entries are separated by "," and each entry has the form "name|ratio"
    private fun parseMaterialPartitionRatio(value: String?) {
        val items = StringUtils.splitString(value, ",")
        if (items.isNotEmpty()) {
            val infos = items.map { StringUtils.splitString(it, "|") }
            for (info in infos) {
                // Entries that do not split into exactly two parts are skipped; a repeated name
                // overwrites the earlier ratio in the map.
                if (info.size == 2) {
                    ensureLiquidFunConfig().liquidMaterialPartitionRatio[info[0]] = ConvertUtils.getInt(info[1])
                }
            }
        }
    }

    private fun ensureLiquidFunConfig(): LiquidFunConfig {
        // Created lazily, so the liquid config stays null for skins that set none of these keys;
        // later keys reuse the same instance.
        if (getConfig().liquidFunConfig == null) {
            getConfig().liquidFunConfig = LiquidFunConfig()
        }
        return getConfig().liquidFunConfig!!
    }

    /**
     * Throws UninitializedPropertyAccessException if newParserData has not run.
     */
    protected fun getConfig(): SkinEffectsConfig {
        return config
    }

    override fun newPreParser() {
    }
}
