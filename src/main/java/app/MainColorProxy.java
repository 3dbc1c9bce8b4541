/*
 * Null-safe facade over a MainColorManager: each getter returns 0, fully transparent black, and
 * each listener call does nothing until init supplies a manager or after destroy clears it. Calls
 * made while no manager is held are not replayed, so a listener added then is never registered.
 */
package app;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.iflytek.inputmethod.depend.input.color.MainColorChangeListener;
import com.iflytek.inputmethod.service.data.interfaces.IMainColor;

/**
 * 主色获取、监听能力代理，需先调用{@link #init(MainColorManager)}。
 */
public final class MainColorProxy implements IMainColor
{
    /**
     * Set by init and cleared by destroy; every call checks it first.
     */
    @Nullable
    private MainColorManager mainColorManager;

    @Override
    public void init( @NonNull MainColorManager colorManager )
    {
        mainColorManager = colorManager;
    }

    @Override
    public int getBgColor()
    {
        if( null == mainColorManager )
        {
            return 0;
        }
        return mainColorManager.getBgColor();
    }

    @Override
    public int getTextColor()
    {
        if( null == mainColorManager )
        {
            return 0;
        }
        return mainColorManager.getTextColor();
    }

    @Override
    public int getPressedBgColor()
    {
        if( null == mainColorManager )
        {
            return 0;
        }
        return mainColorManager.getPressedBgColor();
    }

    @Override
    public int getSubTextColor()
    {
        if( null == mainColorManager )
        {
            return 0;
        }
        return mainColorManager.getSubTextColor();
    }

    @Override
    public int getCandidateColor()
    {
        if( null == mainColorManager )
        {
            return 0;
        }
        return mainColorManager.getCandidateColor();
    }

    @Override
    public void addMainColorChangeListener( @NonNull MainColorChangeListener colorChangeListener, boolean invokeOnListen )
    {
        if( null == mainColorManager )
        {
            return;
        }
        // Registration lives in the manager, so removal must reach the same manager to take
        // effect.
        mainColorManager.addMainColorChangeListener( colorChangeListener, invokeOnListen );
    }

    @Override
    public void removeMainColorChangeListener( @NonNull MainColorChangeListener colorChangeListener )
    {
        if( null == mainColorManager )
        {
            return;
        }
        mainColorManager.removeMainColorChangeListener( colorChangeListener );
    }

    @Override
    public void destroy()
    {
        // Only the proxy's reference is dropped; listeners already registered stay in the
        // manager's set.
        mainColorManager = null;
    }
}
