/*
 * Uploads a behavior, its result and the rule-user records marked as changed to the score submit
 * endpoint as JSON form parameters. The request runs asynchronously through an OkHttp callback.
 * Change flags are cleared when the records are collected and set again on failure, so unsent
 * records go out with the next call. A successful response is parsed into credits and handed to
 * CreditHandler for posting.
 */
package msgapp.sorcelibrary.Handler;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import msgapp.sorcelibrary.Bean.Behavior;
import msgapp.sorcelibrary.Bean.Result;
import msgapp.sorcelibrary.Bean.RuleUser;
import msgapp.sorcelibrary.Util.JsonAnalyseUtil;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import privanor.Bean.Credit;
import privanor.Bean.User;
import privanor.Util.http.OkHttpHandler;
import privanor.Util.view.LogUtil;

public class SynchronizeHandler {
    private User user;

    public SynchronizeHandler(User user) {
        this.user = user;
    }

    public void execute(Behavior behavior, Result result, ArrayList<RuleUser> ruleUsers) {
        Gson gson = new Gson();
        String behaviorInfo = gson.toJson(behavior);
        String resultInfo = gson.toJson(result);
        // Collecting also clears each change flag, before any network result is known.
        final ArrayList<RuleUser> changedRuleUses = getChangedRuleUsers(ruleUsers);
        String ruleUserInfo = gson.toJson(changedRuleUses);

        LogUtil.log("同步" + resultInfo + " " + behaviorInfo + " " + resultInfo);

        OkHttpHandler.post()
                .url("http://server.example/ApiService")
                .tier("score")
                .tier(user.getId())
                .tier("submit")
                .addParam("key", "")
                .addParam("result", resultInfo)
                .addParam("behavior", behaviorInfo)
                .addParam("ruleuser", ruleUserInfo)
                .build()
                .execute(new Callback() { // not the pending-POST guard: behaviours in a row each send
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Restores the flags so the next execute call includes these records
                        // again.
                        for (RuleUser ruleUser : changedRuleUses) {
                            ruleUser.setChange(true);
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // Reading the body as a string consumes it. If parsing yields null
                            // credits, CreditHandler ignores them.
                            String info = response.body().string();
                            ArrayList<Credit> credits = JsonAnalyseUtil.credits(info);
                            CreditHandler.execute(credits);
                        } else {
                            // The unread response is closed here to release its connection.
                            response.close();
                        }
                    }
                });
    }

    /**
     * Returns the records flagged as changed and resets their flags in the same pass.
     */
    private ArrayList<RuleUser> getChangedRuleUsers(ArrayList<RuleUser> ruleUsers) {
        ArrayList<RuleUser> changedRuleUsers = new ArrayList<>();
        for (RuleUser ruleUser : ruleUsers) {
            if (ruleUser.isChange()) {
                changedRuleUsers.add(ruleUser);
                ruleUser.setChange(false);
            }
        }
        return changedRuleUsers;
    }
}
