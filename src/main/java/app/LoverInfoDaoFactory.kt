package app

/**
 * Gives the lover service the table that caches the bound lover.
 */
internal class LoverInfoDaoFactory {
    fun createLoverInfoDao(): LoverInfoDao? = DbManager.INSTANCE.loverDao
}
