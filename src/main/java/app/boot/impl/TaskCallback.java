/*
 * Subclasses put the repeated work in run; the class holds no state.
 */
package app.boot.impl;

/**
 * 定时任务每次到点时执行的工作.
 */
public abstract class TaskCallback {
    public abstract void run();
}
