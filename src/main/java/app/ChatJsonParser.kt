/*
 * Turns a downloaded JSON file into a flat list of linked ChatHelperRecommendEntity rows. Each
 * object in the "data" array becomes a type 1 entity holding its name and packages. Each group
 * with a non-empty "content" array becomes a type 2 entity whose associate is the type 1
 * identifier. Each non-empty content string becomes a type 3 entity whose associate is its group's
 * identifier. Identifiers are fresh random UUIDs, so these links hold only within one parse.
 */
package app

import android.content.Context
import android.text.TextUtils
import com.iflytek.common.util.io.FileUtils
import com.iflytek.inputmethod.depend.datacollect.crash.CrashHelper
import org.json.JSONObject
import java.util.UUID

/**
 * 解析json数据
 */
class ChatJsonParser : DataParser<ChatHelperRecommendEntity> {

    /**
     * Returns null only when the file content is empty; otherwise it returns a list that may be
     * empty. Example: name "X", package ["p1","p2"] and one group with content ["hi",""] give
     * three entries: a type 1 entry with packages "p1|p2|", a type 2 group and one type 3 entry
     * for "hi".
     */
    override fun parse(context: Context, filePath: String): List<ChatHelperRecommendEntity>? {
        val content = FileUtils.readStringFromFile(filePath)
        if (TextUtils.isEmpty(content)) {
            return null
        }

        val chatRecommendList = ArrayList<ChatHelperRecommendEntity>()

        try {
            val jsonObject = JSONObject(content)
            val dataArr = jsonObject.optJSONArray("data")
            if (dataArr != null && dataArr.length() > 0) {
                val dataSize = dataArr.length()
                for (i in 0 until dataSize) {
                    val dataObj = dataArr.optJSONObject(i)
                    if (dataObj != null) {
                        val dataEntries = ArrayList<ChatHelperRecommendEntity>()

                        // packages
                        val dataName = dataObj.optString("name")
                        val packages = dataObj.optJSONArray("package")
                        // Each package name is followed by "|", including the last one, so
                        // ["p1","p2"] becomes "p1|p2|". No packages leaves the empty string.
                        var dataPackage = ""
                        if (packages != null && packages.length() > 0) {
                            val packageSize = packages.length()
                            for (j in 0 until packageSize) {
                                val packageName = packages.optString(j)
                                if (packageName != null) {
                                    dataPackage += "$packageName|"
                                }
                            }
                        }

                        val dataEntity = ChatHelperRecommendEntity()
                        dataEntity.type = 1
                        dataEntity.identifier = UUID.randomUUID().toString()
                        dataEntity.name = dataName
                        dataEntity.packages = dataPackage
                        dataEntries.add(dataEntity)

                        // groups
                        val groupArr = dataObj.optJSONArray("group")
                        if (groupArr != null && groupArr.length() > 0) {
                            val groupSize = groupArr.length()
                            for (j in 0 until groupSize) {
                                val groupObj = groupArr.optJSONObject(j)
                                if (groupObj != null) {
                                    val groupFrom = groupObj.optString("from")
                                    val groupAvatar = groupObj.optString("avatar")

                                    val groupContentArr = groupObj.optJSONArray("content")
                                    // A group with a missing or empty content array creates no
                                    // entity. A group whose strings are all empty still adds its
                                    // type 2 entity.
                                    if (groupContentArr != null && groupContentArr.length() >0) {
                                        val groupEntity = ChatHelperRecommendEntity()
                                        groupEntity.type = 2
                                        groupEntity.identifier = UUID.randomUUID().toString()
                                        groupEntity.associate = dataEntity.identifier
                                        groupEntity.from = groupFrom
                                        groupEntity.avatar = groupAvatar
                                        dataEntries.add(groupEntity)

                                        // contentArr
                                        val contentSize = groupContentArr.length()
                                        for (k in 0 until contentSize) {
                                            val contentStr = groupContentArr.optString(k)
                                            if (!contentStr.isNullOrEmpty()) {
                                                val contentEntity = ChatHelperRecommendEntity()
                                                contentEntity.type = 3
                                                contentEntity.identifier = UUID.randomUUID().toString()
                                                contentEntity.associate = groupEntity.identifier
                                                contentEntity.content = contentStr
                                                dataEntries.add(contentEntity)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // Only data objects that produced at least one group are kept; a lone type
                        // 1 entity is dropped.
                        if (dataEntries.size > 1) {
                            chatRecommendList.addAll(dataEntries)
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            // On any throwable, the content is logged and the throwable is passed to CrashHelper.
            // If that call returns, the entries collected before the failure are returned.
            CrashHelper.log("smart assistant chat helper parse failed", "content: $content")
            CrashHelper.throwCatchException(t)
        }

        return chatRecommendList
    }

    companion object

}
