/*
 * Parcelable creator for search plan public data. Each parcel becomes a new SearchPlanPublicData
 * through its parcel constructor, and arrays are allocated at the requested size with every
 * element null.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.search.SearchPlanPublicData;

public final class SearchPlanPublicDataCreator implements Parcelable.Creator {
   public SearchPlanPublicDataCreator() {
   }

   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.newSearchPlanPublicData(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return this.newSearchPlanPublicDataArray(size);
   }

   public SearchPlanPublicData[] newSearchPlanPublicDataArray(int size) {
      return new SearchPlanPublicData[size];
   }

   public SearchPlanPublicData newSearchPlanPublicData(Parcel parcel) {
      return new SearchPlanPublicData(parcel);
   }
}
