package app;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.NavigationView;

/**
 * Creates {@link NavigationView.SavedState} instances from a {@link Parcel parcel}.
 */
public final class NavigationStateCreator implements Parcelable.ClassLoaderCreator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createState(parcel);
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader loader) {
        // The loader is passed through unchanged to SavedState.
        return createState(parcel, loader);
    }

    @Override
    public Object[] newArray(int size) {
        // The runtime type is SavedState[], so callers may cast the result to
        // NavigationView.SavedState[].
        return newStateArray(size);
    }

    /**
     * Instantiates a new {@link NavigationView} state from the current {@link Parcel parcel}
     * and {@link ClassLoader class loader}.
     *
     * @param parcel The parcel used to instantiates the new {@link NavigationView} state.
     * @param loader The class loader used to instantiates the new {@link NavigationView} state.
     * @return A new {@link NavigationView} instance's state.
     */
    public NavigationView.SavedState createState(Parcel parcel, ClassLoader loader) {
        return new NavigationView.SavedState(parcel, loader);
    }

    /**
     * Instantiates a new {@link NavigationView} state from the current {@link Parcel parcel}.
     *
     * @param parcel The parcel used to instantiates the new {@link NavigationView} state.
     * @return A new {@link NavigationView} instance's state.
     */
    public NavigationView.SavedState createState(Parcel parcel) {
        // With no loader given, SavedState is built with a null class loader.
        return new NavigationView.SavedState(parcel, null);
    }

    /**
     * Instantiates a new array of {@link NavigationView} states with the
     * given <var>size</var>.
     *
     * @param size The {@link NavigationView.SavedState} array's size.
     *
     * @return A new {@link NavigationView.SavedState} array.
     */
    public NavigationView.SavedState[] newStateArray(int size) {
        return new NavigationView.SavedState[size];
    }
}
