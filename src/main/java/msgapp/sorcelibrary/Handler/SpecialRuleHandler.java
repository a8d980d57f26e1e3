/*
 * Returns the given Result unchanged, applying no extra rules.
 */
package msgapp.sorcelibrary.Handler;

import msgapp.sorcelibrary.Bean.Result;

public class SpecialRuleHandler {

    public Result execute(Result result) {
        return result;
    }
}
