// Stand-in for the Umeng game analytics agent: records (and prints) each level, pay, buy, use and bonus call it is given, in order.
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class UMGameAgent {
    /** One line per call: "name arguments...". */
    public static final List<String> calls = new ArrayList<>();

    private static void record(String call, Object... args) {
        StringBuilder line = new StringBuilder(call);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        calls.add(line.toString());
        System.out.println("umeng " + line);
    }

    public static void init(Context context) {
        record("init");
    }

    public static void setPlayerLevel(int level) {
        record("setPlayerLevel", level);
    }

    public static void startLevel(String level) {
        record("startLevel", level);
    }

    public static void finishLevel(String level) {
        record("finishLevel", level);
    }

    public static void failLevel(String level) {
        record("failLevel", level);
    }

    public static void pay(double money, double coin, int source) {
        record("pay", money, coin, source);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        record("pay", money, item, number, price, source);
    }

    public static void buy(String item, int number, double price) {
        record("buy", item, number, price);
    }

    public static void use(String item, int number, double price) {
        record("use", item, number, price);
    }

    public static void bonus(String item, int number, double price, int trigger) {
        record("bonus", item, number, price, trigger);
    }

    public static void bonus(double coin, int trigger) {
        record("bonus", coin, trigger);
    }
}
