/*
 * Fetches the IME data service synchronously from the FIGI bundle context by its interface name;
 * serves as a lazy initializer.
 */
package app

import com.iflytek.figi.FIGI
import com.iflytek.inputmethod.service.data.IImeData

/**
 * Obtain IME data model
 */
internal object ImeDataProvider : () -> IImeData {
    override fun invoke() = getImeData()

    fun getImeData(): IImeData {
        val name = IImeData::class.java.name
        return FIGI.getBundleContext().getServiceSync(name) as IImeData
    }
}
