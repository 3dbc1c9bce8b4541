package app;

/**
 * Empty marker interface that declares no methods.
 */
public abstract interface EmoticonMarker
{
}
