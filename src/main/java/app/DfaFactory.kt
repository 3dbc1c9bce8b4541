package app

import com.iflytek.inputmethod.depend.dfa.DFA

/**
 * DFA 算法类工厂
 */
internal object DfaFactory : () -> DFA<Char> {

    /**
     * Lets this object be passed wherever a function that supplies a DFA of Char is expected.
     */
    override fun invoke() = createDfa()

    // 创建 DFA 实例
    fun createDfa(): DFA<Char> {
        return DFA.build(true)
    }
}
