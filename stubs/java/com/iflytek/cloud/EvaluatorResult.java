// Stand-in for the iFlytek speech evaluation SDK (com.iflytek.cloud), which is not served on Maven Central.
package com.iflytek.cloud;

/** The evaluation result as the XML text the SDK answers with. */
public class EvaluatorResult {
    private final String resultString;

    public EvaluatorResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
