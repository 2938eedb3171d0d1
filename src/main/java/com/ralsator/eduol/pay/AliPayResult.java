/*
 * Splits a raw Alipay result string into a status and a result value as soon as the object is
 * built. Both start as empty strings and stay empty when the input is null, empty or lacks the
 * matching segment.
 */
package com.ralsator.eduol.pay;

/**
 * 支付宝支付结果，原始格式：resultStatus={9000};memo={...};result={...}
 * resultStatus "9000" 支付成功，"8000" 处理中
 */
public class AliPayResult {
    private final String rawResult;
    private String resultStatus = "";
    private String result = "";

    public AliPayResult(String rawResult) {
        this.rawResult = rawResult;
        parse();
    }

    /**
     * Public and repeatable: calling it again re-reads the same raw string and overwrites both
     * values.
     */
    public void parse() {
        if (rawResult == null || rawResult.isEmpty()) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // Checking the prefix "resultStatus=" cannot match a "result=" part, and "result="
            // cannot match "resultStatus=", because the character after "result" differs.
            if (part.startsWith("resultStatus=")) {
                resultStatus = valueOf(part);
            } else if (part.startsWith("result=")) {
                result = valueOf(part);
            }
        }
    }

    // 取第一个 "{" 与最后一个 "}" 之间的内容
    private static String valueOf(String part) {
        // For example, "resultStatus={9000}" gives start 13 and end 18, so the value is "9000".
        // "result={}" yields "".
        int start = part.indexOf('{');
        int end = part.lastIndexOf('}');
        return start < 0 || end <= start ? "" : part.substring(start + 1, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
