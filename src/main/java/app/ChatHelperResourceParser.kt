/*
 * Turns a JSON file into rows for the associate table without touching the database. Each array
 * element is an object with a "key" array of terms and a "value" array of answers. Every usable
 * element yields one type 4 row whose data joins the terms, followed by one type 3 row per
 * non-empty answer. Each answer row points back to its keyword row through a random identifier.
 * The collected list is returned to the caller.
 */
package app

import android.content.Context
import android.text.TextUtils
import com.iflytek.common.util.io.FileUtils
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper
import org.json.JSONArray
import java.util.UUID

class ChatHelperResourceParser: DataParser<ChatHelperAssociateEntity> {

    override fun parse(context: Context, filePath: String): List<ChatHelperAssociateEntity>? {
        // An unreadable or empty file returns null instead of an empty list, so callers can tell
        // "nothing to parse" apart from "parsed zero rows".
        val content = FileUtils.readStringFromFile(filePath)
        if (TextUtils.isEmpty(content)) {
            return null
        }

        val entities = ArrayList<ChatHelperAssociateEntity>()

        try {
            val jsonArray = JSONArray(content)

            for (i in 0 until jsonArray.length()) {
                // Non-object elements and objects missing either array are skipped silently, and
                // parsing moves on to the next element.
                val keyValuePairs = jsonArray.optJSONObject(i)
                if (keyValuePairs == null)
                    continue

                // This local shadows the outer array. The outer loop's range was built before this
                // line, so iteration over the top-level elements is unaffected.
                val jsonArray = keyValuePairs.optJSONArray("key")
                if (jsonArray == null)
                    continue
                val values = keyValuePairs.optJSONArray("value")
                if (values == null)
                    continue
                // An element needs at least one key and one value. Otherwise it contributes no
                // rows at all.
                if (jsonArray.length() == 0 || values.length() == 0) {
                    continue
                } else {
                    // Each non-empty term is followed by a pipe, including the last, so key
                    // ["hi","hello"] gives "hi|hello|". If every term is empty, the keyword row is
                    // still added with empty data.
                    var keywords = ""
                    for (j in 0 until jsonArray.length()) {
                        val term = jsonArray.optString(j)
                        if (!term.isEmpty()) {
                            keywords += "$term|"
                        }
                    }

                    //创建一对多的依赖
                    val associateEntity = ChatHelperAssociateEntity()
                    // rowId is assigned only on insert, so a UUID gives the answer rows a key they
                    // can reference before anything is saved.
                    associateEntity.identifier = UUID.randomUUID().toString()
                    associateEntity.type = 4
                    associateEntity.associate = null
                    associateEntity.data = keywords   // 判断的值
                    entities.add(associateEntity)

                // Answer rows follow their keyword row in the list. If all answers are empty, the
                // keyword row is left with no answers.
                for (j in 0 until values.length()) {
                    val answer = values.optString(j)
                    if (!answer.isEmpty()) {
                        //一对多的应变关系
                        val associateDataEntity = ChatHelperAssociateEntity()
                        associateDataEntity.identifier = UUID.randomUUID().toString()
                        associateDataEntity.type = 3
                        associateDataEntity.associate = associateEntity.identifier
                        associateDataEntity.data = answer
                        entities.add(associateDataEntity)
                    }
                }

                }
            }
        }
        catch (t: Throwable) {
            // The whole file content is attached to the crash log.
            CrashHelper.log("smart assistant chat helper parse failed", "content: $content")
            CrashHelper.throwCatchException(t)
        }

        // If throwCatchException returns normally, the rows built before a failure are still
        // returned.
        return entities
    }

    companion object
}
