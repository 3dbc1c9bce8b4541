/*
 * Maps menu ids to arrays of codes using a fixed SparseArray that is filled once, when the object
 * is first initialized. Lookups never return null, despite the nullable return type, because
 * unmapped ids get a single default code.
 */
package app

import android.util.SparseArray

object MenuIdMapper {
    /**
     * Each entry holds one or two codes. An id can have only one entry, so a later put on the same
     * key would replace the earlier one.
     */
    private val menuCodes: SparseArray<Array<Int>> = SparseArray()

    /**
     * For example, 1034 yields [5124, 5125], and an unmapped id such as 9999 yields [5165]. Mapped
     * ids return the stored array itself, so callers must not modify it. The default is a new
     * array on each call.
     */
    fun getCodesForId(id: Int): Array<Int>? {
        // Unmapped ids fall back to the default code
        return menuCodes.get(id, null) ?: arrayOf(5165)
    }

    /**
     * Codes run from 5100 to 5167. 5165 is not assigned to any id, so the default never collides
     * with a mapped code.
     */
    init {
        menuCodes.put(1014, arrayOf(5100))
        menuCodes.put(1093, arrayOf(5101))
        menuCodes.put(1015, arrayOf(5102))
        menuCodes.put(1091, arrayOf(5103))
        menuCodes.put(1016, arrayOf(5104))
        menuCodes.put(1017, arrayOf(5105))
        menuCodes.put(1060, arrayOf(5106))
        menuCodes.put(1018, arrayOf(5107))
        menuCodes.put(1048, arrayOf(5108))
        menuCodes.put(1019, arrayOf(5109))
        menuCodes.put(1020, arrayOf(5110))
        menuCodes.put(1021, arrayOf(5111))
        menuCodes.put(1022, arrayOf(5112))
        menuCodes.put(1023, arrayOf(5113))
        menuCodes.put(1024, arrayOf(5114))
        menuCodes.put(1025, arrayOf(5115))
        menuCodes.put(1049, arrayOf(5116))
        menuCodes.put(1026, arrayOf(5117))
        menuCodes.put(1027, arrayOf(5118))
        menuCodes.put(1028, arrayOf(5119))
        menuCodes.put(1047, arrayOf(5120))
        menuCodes.put(1056, arrayOf(5121))
        menuCodes.put(1029, arrayOf(5122))
        menuCodes.put(1030, arrayOf(5123))
        // A few ids, such as this one, map to two codes instead of one.
        menuCodes.put(1034, arrayOf(5124, 5125))
        menuCodes.put(1035, arrayOf(5126, 5127))
        menuCodes.put(1037, arrayOf(5128))
        menuCodes.put(1038, arrayOf(5129))
        menuCodes.put(1040, arrayOf(5130))
        menuCodes.put(1041, arrayOf(5131))
        menuCodes.put(1057, arrayOf(5132, 5133))
        menuCodes.put(1058, arrayOf(5134))
        menuCodes.put(1077, arrayOf(5135))
        menuCodes.put(1082, arrayOf(5136, 5137))
        menuCodes.put(1061, arrayOf(5138, 5139))
        menuCodes.put(1062, arrayOf(5140))
        menuCodes.put(1063, arrayOf(5141, 5142))
        menuCodes.put(1396, arrayOf(5143, 5144))
        menuCodes.put(1065, arrayOf(5145))
        menuCodes.put(1066, arrayOf(5146))
        menuCodes.put(1067, arrayOf(5147))
        menuCodes.put(1068, arrayOf(5148))
        menuCodes.put(1031, arrayOf(5149))
        menuCodes.put(1039, arrayOf(5150))
        menuCodes.put(1059, arrayOf(5151))
        menuCodes.put(1079, arrayOf(5152))
        menuCodes.put(1075, arrayOf(5153))
        menuCodes.put(1076, arrayOf(5154))
        menuCodes.put(1078, arrayOf(5155))
        menuCodes.put(1080, arrayOf(5156))
        menuCodes.put(1081, arrayOf(5157))
        menuCodes.put(1083, arrayOf(5158))
        menuCodes.put(2066, arrayOf(5159))
        menuCodes.put(1092, arrayOf(5160))
        menuCodes.put(1094, arrayOf(5161, 5162))
        menuCodes.put(1095, arrayOf(5163))
        menuCodes.put(2080, arrayOf(5164))
        menuCodes.put(2081, arrayOf(5166))
        menuCodes.put(2083, arrayOf(5167))
    }
}
