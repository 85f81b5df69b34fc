// Stand-in for com.qq.e.base.IBase (Tencent ad SDK): a marker interface on activities; the project only tests instanceof.
package com.qq.e.base;

public interface IBase {
}
