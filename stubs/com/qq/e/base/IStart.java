// Stand-in for com.qq.e.base.IStart (Tencent ad SDK): a marker interface for the game's start activity.
package com.qq.e.base;

/** Marks the start (game) activity; it is also an IBase activity, so its time on screen is counted. */
public interface IStart extends IBase {
}
