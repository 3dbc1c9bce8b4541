/*
 * Builds per-resource key strings by prefixing the description; for example, "search_plan_7" gives
 * "smart_assistant_res_md5_search_plan_7".
 */
package app

object ResourceKeys {

    fun getMd5Key(resDesc: String): String {
        return "smart_assistant_res_md5_$resDesc"
    }

    fun getCheckDbTimeKey(resDesc: String): String {
        return "smart_assistant_res_check_db_time_$resDesc"
    }
}
