/*
 * Parcelable creator for plugin data. Each parcel becomes a new PluginData through its parcel
 * constructor, and arrays are allocated at the requested size with every element null.
 */
package app;

import android.os.Parcel;
import android.os.Parcelable;

import com.iflytek.inputmethod.depend.plugin.entities.PluginData;

public final class PluginDataCreator implements Parcelable.Creator {
   public PluginDataCreator() {
   }

   @Override
   public Object createFromParcel(Parcel parcel) {
      return this.newPluginData(parcel);
   }

   @Override
   public Object[] newArray(int size) {
      return this.newPluginDataArray(size);
   }

   public PluginData newPluginData(Parcel parcel) {
      return new PluginData(parcel);
   }

   public PluginData[] newPluginDataArray(int size) {
      return new PluginData[size];
   }
}
