package com.lansato.holder;

public class ClassHolder {
    public Class[] clzz = new Class[0];
}
