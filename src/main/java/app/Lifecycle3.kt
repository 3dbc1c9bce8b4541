package app

interface Lifecycle3 {

    /**
     * 开始
     * To start
     */
    fun onStart()

    /**
     * 停止
     * To stop
     */
    fun onStop()

    /**
     * 是否正在运行<br>
     * Judge whether it is running yet
     *
     * @return `true` running
     *
     * <br></br>`false` stop
     */
    fun isRunning(): Boolean

    fun onLoaded()
}
