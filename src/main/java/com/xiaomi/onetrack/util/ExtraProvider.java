package com.xiaomi.onetrack.util;

/**
 * Extra values the app gives for its events (the project code).
 */
public class ExtraProvider {
    private String projectCode;

    public ExtraProvider(String projectCode) {
        this.projectCode = projectCode;
    }

    public String getProjectCode() {
        return projectCode;
    }
}
