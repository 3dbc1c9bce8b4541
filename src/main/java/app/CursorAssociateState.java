package app;

/**
 * Whether the last key was a delete, for the cursor-change association.
 */
final class CursorAssociateState {

    static volatile boolean deleted;

    private CursorAssociateState() {
    }
}
