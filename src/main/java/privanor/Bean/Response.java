/*
 * Wrapper for a server reply. state carries a code and a message, and result carries the payload
 * as an untyped data object.
 */
package privanor.Bean;

/**
 * 服务器返回的外层结构：{"state":{"code","msg"},"result":{"data"}}
 */
public class Response {
    /**
     * state has no getter on the outer class, so only result can be read through it.
     */
    private State state;
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class State {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }

    public static class Result {
        /**
         * data is untyped, so callers must cast it or convert it into their own bean.
         */
        private Object data;

        public Object getData() {
            return data;
        }
    }
}
