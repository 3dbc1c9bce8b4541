/*
 * Returns a new array of four theme id strings on each call, whether called as a function or
 * through getThemeIds.
 */
package app

object SupportedThemeIds: () -> Array<String> {

    override fun invoke(): Array<String> {
        return getThemeIds()
    }

    fun getThemeIds() = arrayOf(
        "491ba222-ff93-4946-9305-4d6b3db94a3a",
        "518996ac-4741-49c7-9e1d-334847944eaf",
        "980106c0-d2d2-11e9-aaef-0800200c9a66",
        "a4fba0b0-d2d2-11e9-aaef-0800200c9a66")

}
