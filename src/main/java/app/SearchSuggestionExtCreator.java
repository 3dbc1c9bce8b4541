/*
 * Parcelable creator for extended search suggestions. Each parcel becomes a new
 * SearchSuggestionExt through its parcel constructor, and arrays are allocated at the requested
 * size with every element null.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.search.SearchSuggestionExt;

public final class SearchSuggestionExtCreator implements Parcelable.Creator {
   public SearchSuggestionExtCreator() {
   }

   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.newSearchSuggestionExt(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return this.newSearchSuggestionExtArray(size);
   }

   public SearchSuggestionExt[] newSearchSuggestionExtArray(int size) {
      return new SearchSuggestionExt[size];
   }

   public SearchSuggestionExt newSearchSuggestionExt(Parcel parcel) {
      return new SearchSuggestionExt(parcel);
   }
}
