/*
 * Builds the business search address when the search button is pressed. It then passes the address
 * to suggestionPresenter.openSearchPage with 1 as first argument. Nothing happens when both the
 * trimmed input and the composing text are empty. Otherwise the base address from UrlAddresses
 * gets source=100 and the encoded query.
 */
package app

import android.net.Uri
import android.text.TextUtils
import android.view.View

import com.iflytek.inputmethod.depend.config.urladdress.UrlAddresses

class BusinessSearchClickListener(val owner: AiSearchPanel) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (TextUtils.isEmpty(owner.trimmedInput) && TextUtils.isEmpty(owner.composingText)) return
        var stringBuilder = StringBuilder(UrlAddresses.getUrlNonblocking("smartassistantbusinesssearch"))
        stringBuilder.append("?source=100").append("&q=")
        // The query is the trimmed input followed by the composing text, each URL-encoded: "tea" and
        // "cup" give "q=teacup".
        if (!TextUtils.isEmpty(owner.trimmedInput)) stringBuilder.append(Uri.encode(owner.trimmedInput.toString()))
        if (!TextUtils.isEmpty(owner.composingText)) stringBuilder.append(Uri.encode(owner.composingText.toString()))
        owner.suggestionPresenter.openSearchPage(1, stringBuilder.toString())
    }
}
