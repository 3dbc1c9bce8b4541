/*
 * Lazily opens a single Room database and hands out AssociateDao proxies that route every call
 * through DaoInvocationHandler. Failed calls therefore resolve to defaultValueFor instead of
 * throwing. The database is built once, under a lock, with the application context. Because of
 * fallbackToDestructiveMigration, Room recreates it, discarding data, when no migration path
 * exists. The holder itself is a process-wide lazy singleton obtained through getInstance.
 */
package app

import android.content.Context
import androidx.room.Room
import com.iflytek.inputmethod.input.associate.db.SentenceAssociateDataBase
import java.lang.reflect.Proxy

// 句子联想数据库静态单例代理
internal class SentenceAssociateDbHolder {
    // 是保存句子联想数据库
    @Volatile
    private var database: SentenceAssociateDataBase? = null

    // 初始化数据库
    private fun initDatabase(context: Context) {
        // 如果数据库是空的
        if (database == null) {
            // 对对象进行加锁
            synchronized(this) {
                // 嵌套的数据库是空的
                if (database == null) {
                    // 数据库生成器生成数据库的名称
                    database = Room.databaseBuilder(
                        context.applicationContext,
                        SentenceAssociateDataBase::class.java, "sentence_associate.db"
                    ).fallbackToDestructiveMigration().build()
                }
            }
        }
    }

    // 获取句子联想相关信息DAO代理实例
    fun getDao(context: Context): AssociateDao {
        // 初始化数据库
        initDatabase(context)
        // 使用 传入上下文生成句子联想数据库的 dao
        val dao = database!!.associateDao()
        // 获取一个类的代理，该类在每个方法调用时都调用指定的调用处理程序。
        return Proxy.newProxyInstance(
            // 加载器
            dao.javaClass.classLoader,
            // 要实现的接口
            dao.javaClass.interfaces,
            // 调用处理程序 -- 失败时重试，最终返回默认值
            DaoInvocationHandler(
                this,
                dao
            )
        ) as AssociateDao
    }

    /**
     * The instance is volatile, so a thread that sees it set also sees it fully constructed.
     */
    companion object {
        // 句子联想数据库静态持有单例
        @Volatile
        private var instance: SentenceAssociateDbHolder? = null

        /**
         * This uses double-checked locking. The unlocked read skips the lock once the holder
         * exists. The second read inside the lock stops two racing threads from each creating a
         * holder.
         */
        @JvmStatic
        fun getInstance(): SentenceAssociateDbHolder {
            // 句子联想数据代理， 如果句子联想数据代理是空的
            var v = instance
            if (v == null) {
                synchronized(this) {
                    v = instance
                    if (v == null) {
                        instance = SentenceAssociateDbHolder().also { v = it }
                    }
                }
            }
            // v is assigned a non-null holder on every path that reaches here.
            return v!!
        }
    }


    // 如果发生异常，就返回的默认值
    internal fun defaultValueFor(type: Class<*>): Any? {
        // A proxy method with a primitive return type cannot return null, because unboxing null
        // throws NullPointerException. Each primitive therefore gets a boxed zero or false, while
        // object and void return types get null. For example, an Int return type yields 0.
        return when (type) {
            Int::class.javaPrimitiveType -> 0
            Short::class.javaPrimitiveType -> 0.toShort()
            Long::class.javaPrimitiveType -> 0L
            Double::class.javaPrimitiveType -> 0.0
            Float::class.javaPrimitiveType -> 0f
            Boolean::class.javaPrimitiveType -> false
            Char::class.javaPrimitiveType -> 0.toChar()
            Byte::class.javaPrimitiveType -> 0.toByte()
            else -> null
        }
    }
}
