package com.chivox;

/**
 * Stand-in for the Chivox engine's parsed result (see AIEngine): {"result":{"overall":…}}.
 */
public class AIEngineBean {
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private int overall;

        public int getOverall() {
            return overall;
        }
    }
}
