package app

/**
 * Gives the lover service the table of the last message id pulled per user.
 */
internal class SessionDaoFactory {
    fun createSessionDao(): UserMoreIdDao? = DbManager.INSTANCE.moreIdDao
}
