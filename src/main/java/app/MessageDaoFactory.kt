package app

/**
 * Gives the lover service the message table of the lover message database.
 */
internal class MessageDaoFactory {
    fun createMessageDao(): MessageInfoDao? = DbManager.INSTANCE.messageDao
}
