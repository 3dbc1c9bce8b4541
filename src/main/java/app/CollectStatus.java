/*
 * Enumerates six status constants with no fields or behaviour.
 */
package app;

public enum CollectStatus
{
  NET,
  LOCAL,
  COLLECTING,
  COLLECT_FAILED,
  REMOVING,
  REMOVING_FAILED
}
