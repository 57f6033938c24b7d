package com.renrelor.bean;

/**
 * What IntegralView shows: the score's minimum, the user's total and a line of text.
 */
public class SesameModel {
    private final int totalMin;
    private final int userTotal;
    private final String fourText;

    public SesameModel(int totalMin, int userTotal, String fourText) {
        this.totalMin = totalMin;
        this.userTotal = userTotal;
        this.fourText = fourText;
    }

    public int getTotalMin() {
        return totalMin;
    }

    public int getUserTotal() {
        return userTotal;
    }

    public String getFourText() {
        return fourText;
    }
}
