/*
 * Exposes the current input resources for wrappers that forward every call to them.
 */
package app

/**
 * 输入资源数据提供者。
 */
internal interface InputResourcesProvider {
    val inputResources: InputResources
}
