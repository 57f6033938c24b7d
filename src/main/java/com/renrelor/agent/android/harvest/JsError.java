/*
 * Holds one JavaScript error reported from a WebView: URL, line, column, time, type, message and
 * stack. addJsErrorData fills every field at once, and asJsonObject turns the fields into a JSON
 * object, filling in defaults for missing values. asJsonArray always returns an empty array, so
 * the error data appears only through asJsonObject.
 */
package com.renrelor.agent.android.harvest;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * feach js error of webview metadata 
 * 
 *
 */
public class JsError extends Js_WebView {
	private String errorUrl;
	private int lineNumber;
	private int cloNumber;
	/**
	 * errorTime starts at 0 and errorType at "UnKnow" until addJsErrorData or a setter changes
	 * them.
	 */
	private long errorTime = 0;
	private String errorType = "UnKnow";
	private String errorMsg;
	private String errorStack;
	private final HashMap params = new HashMap();

	/**
	 * 
	 * store the js error data
	 * 
	 */
	public void addJsErrorData(String errorUrl, int lineNumber, int colNumber, long errorTime, String errorType,
			String errorMsg, String errorStack) {
		// The fields are assigned directly and then assigned again through the setters with the
		// same values, so the end state is the same either way.
		this.errorUrl = errorUrl;
		this.lineNumber = lineNumber;
		this.cloNumber = colNumber;
		this.errorTime = errorTime;
		this.errorType = errorType;
		this.errorMsg = errorMsg;
		this.errorStack = errorStack;

		setErrorUrl(errorUrl);
		setLineNumber(lineNumber);
		setColNumber(colNumber);
		setErrorTime(errorTime);
		setErrorType(errorType);
		setErrorMsg(errorMsg);
		setErrorStack(errorStack);
	}

	/**
	 * Always returns an empty array, whatever the stored values are.
	 */
	@Override
	public JsonArray asJsonArray() {
		final JsonArray array = new JsonArray();

		return array;
	}

	/**
	 * Transformation js error return JsonObject
	 * 
	 * @return
	 */
	@Override
	public JsonObject asJsonObject() {
		final JsonObject jsonObject = new JsonObject();

		jsonObject.addProperty("errorUrl", getErrorUrl() == null ? "" : getErrorUrl()); // ""为unknown
		// Both branches give the stored time, so 0 is written as 0.
		jsonObject.addProperty("errorTime", getErrorTime() == 0 ? 0 : getErrorTime());
		jsonObject.addProperty("lineNumber", getLineNumber() == 0 ? -1 : getLineNumber());
		jsonObject.addProperty("columnNumber", getColNumber() == 0 ? -1 : getColNumber());
		jsonObject.addProperty("errorType", getErrorType() == null ? "UnKnow" : getErrorType()); // 为空时默认值为UnKnow
		// A null message or stack is written as an empty string.
		jsonObject.addProperty("errorMsg", getErrorMsg() == null ? "" : getErrorMsg());
		jsonObject.addProperty("errorStack", getErrorStack() == null ? "" : getErrorStack());

		return jsonObject;
	}

	public void setErrorUrl(String url) {
		errorUrl = url;
	}

	public void setLineNumber(int linenumber) {
		lineNumber = linenumber;
	}

	public void setColNumber(int colnumber) {
		cloNumber = colnumber;
	}

	public void setErrorTime(long errorTime) {
		this.errorTime = errorTime;
	}

	public void setErrorType(String errorType) {
		this.errorType = errorType;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public void setErrorStack(String errorStack) {
		this.errorStack = errorStack;
	}

	public String getErrorUrl() {
		return errorUrl;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public int getColNumber() {
		return cloNumber;
	}

	public long getErrorTime() {
		return errorTime;
	}

	public String getErrorType() {
		return errorType;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public String getErrorStack() {
		return errorStack;
	}

}
