package com.renrelor.bean;

/**
 * The user's score (integral), which IntegralView draws; IntegralView logs under its name.
 */
public class Integral {
}
