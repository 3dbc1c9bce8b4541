/*
 * Gson type token, so summary JSON deserializes as a typed list.
 */
package app;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class QuotationSummaryTypeToken extends TypeToken<List<QuotationSummary>> {
}
