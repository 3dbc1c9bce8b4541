/*
 * Parcelable creator for search suggestion card data. Each parcel becomes a new SearchSugCardData
 * through its parcel constructor, and arrays are allocated at the requested size with every
 * element null.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.search.SearchSugCardData;

public final class SearchSugCardDataCreator implements Parcelable.Creator {
   public SearchSugCardDataCreator() {
   }

   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.newSearchSugCardData(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return this.newSearchSugCardDataArray(size);
   }

   public SearchSugCardData newSearchSugCardData(Parcel parcel) {
      return new SearchSugCardData(parcel);
   }

   public SearchSugCardData[] newSearchSugCardDataArray(int size) {
      return new SearchSugCardData[size];
   }
}
