/*
 * Receives the replacement input resources each time the environment changes.
 */
package app

/**
 * 输入资源数据观察者。
 */
interface ResourcesObserver {
    fun onResourcesChanged(resources: InputResources)
}
