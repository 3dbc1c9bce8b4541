package com.iflytek.inputmethod.common.directboot;

/**
 * A piece of work that DirectBootManager runs once the user's storage is unlocked. The name says
 * which step it is in logs.
 */
public abstract class Task implements Runnable {

    private final String name;

    protected Task(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
