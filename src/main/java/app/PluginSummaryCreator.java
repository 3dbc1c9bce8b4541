/*
 * Parcelable creator for plugin summaries. The untyped interface methods delegate to typed
 * helpers: one builds a PluginSummary from the parcel, the other allocates an array of the
 * requested size with null elements.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.plugin.entities.PluginSummary;

public final class PluginSummaryCreator implements Parcelable.Creator {
   public PluginSummaryCreator() {
   }

   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.newPluginSummary(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return this.newPluginSummaryArray(size);
   }

   public PluginSummary[] newPluginSummaryArray(int size) {
      return new PluginSummary[size];
   }

   public PluginSummary newPluginSummary(Parcel parcel) {
      return new PluginSummary(parcel);
   }
}
