/*
 * Handles the date committed from the birthday dialog on the user detail screen. It stores the
 * date in the shared profile and shows it at once. It then sends a GraphQL mutation, and the
 * response decides whether a success or failure toast appears and whether task 12 is marked done.
 */
package britenex.sleep.activity;

import android.text.TextUtils;

import britenex.sleep.async.GqlQueryAsy;
import britenex.sleep.common.DialogUtils;
import britenex.sleep.config.AppStr;
import britenex.sleep.helper.TaskHelper;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.http.Mutation;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.common.utils.ToastyUtil;

class BirthdayCommitListener implements DialogUtils.DialogCommit {
    final UserDetailShowActivity activity;

    BirthdayCommitListener(UserDetailShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommit(String screatCode) {
        // An empty commit is ignored, so neither the profile nor the label changes.
        if (TextUtils.isEmpty(screatCode)) return;

        // The profile and the label are updated before the server answers, and neither is rolled
        // back if the mutation fails.
        UserProfileHelper.getInstance().getUserProfile().setBirthday(screatCode);

        activity.birthdayText.setText(screatCode);
        new GqlQueryAsy(activity.getApplicationContext(),
            Mutation.updateUserBirthday(screatCode),
            mResults -> {
                if (!TextUtils.isEmpty(mResults)) {
                    JSONObject jsonObject = JSON.parseObject(mResults);
                    JSONObject json_data = jsonObject.getJSONObject(AppStr.dataField);
                    JSONObject json_updateUser = json_data == null ? null : json_data.getJSONObject(
                        "update_user");
                    String error = json_updateUser == null ? null : json_updateUser.getString("error");
                    // Success needs both an update_user object and an empty error field. An empty
                    // response body shows no toast at all.
                    if (json_updateUser != null && TextUtils.isEmpty(error)) {
                        ToastyUtil.showShortToastOnMainThread(activity.getApplicationContext(), "修改成功");
                        TaskHelper.markTaskDone(12);
                    } else {
                        ToastyUtil.showShortToastOnMainThread(activity.getApplicationContext(), "修改失败");
                    }
                }
            });
    }
}
