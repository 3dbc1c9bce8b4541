package app

import android.content.Context

/**
 * 将下载好的文件解析
 */
interface DataParser<T : BaseEntity> {

    /**
     * 解析下载后的资源文件，返回数据
     * @param context 上下文
     * @param filePath  资源文件路径
     */
    fun parse(context: Context, filePath: String): List<T>?

}
