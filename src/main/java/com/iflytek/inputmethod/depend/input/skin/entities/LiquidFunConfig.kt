/*
 * Serializable settings for a liquid-particle skin effect: particle count, background and
 * foreground images, material files and ratios, entrance point, particle colour and a boundary
 * file. Every string defaults to empty rather than null.
 */
package com.iflytek.inputmethod.depend.input.skin.entities

import java.io.Serializable

class LiquidFunConfig : Serializable {
    var isInAsset: Boolean = false//皮肤是否在assets目录下
    var liquidParticleNum: Int = 0//流体粒子数量
    var backgroundPath: String = ""//背景图
    var foregroundPath: String = "" //前景图
    var liquidEntrancePos: String = ""//流体入口坐标,相对于bg图
    /**
     * 流体材料相关
     */
    var liquidMaterialsPath: String = ""//材料的路径
    var liquidMaterialsImgPath: String = "" //材料具体信息的json文件
    var liquidMaterialPartitionRatio: HashMap<String, Int> = HashMap()//材料比例
    var liquidParticleColor: String = ""//流体粒子颜色
    var liquidParticleBoundaryPath: String = ""//质点的边界坐标点，通过该边界坐标点生成质点
}
