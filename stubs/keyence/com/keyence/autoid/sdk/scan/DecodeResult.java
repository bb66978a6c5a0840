package com.keyence.autoid.sdk.scan;

/**
 * Stand-in for the scanner SDK's decoded barcode: its text, the outcome and the code type.
 */
public class DecodeResult {
    public enum Result {
        SUCCESS, TIMEOUT, CANCELED, FAILED
    }

    private final String data;
    private final Result result;
    private final String codeType;

    public DecodeResult(String data, Result result, String codeType) {
        this.data = data;
        this.result = result;
        this.codeType = codeType;
    }

    public String getData() {
        return data;
    }

    public Result getResult() {
        return result;
    }

    public String getCodeType() {
        return codeType;
    }
}
