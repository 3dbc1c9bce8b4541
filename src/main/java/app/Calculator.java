package app;

/**
 * The calculator of the input: it works out arithmetic typed on the keyboard. ImeCoreService hands it out; its work is
 * written with ImeManager2, which builds it.
 */
public class Calculator {
}
