/*
 * Fetches the full profile of activity.userCode in the background and fills the profile screen
 * with it on the UI thread. fetchUserInfo sends the GetUserInfoAll request and returns the parsed
 * DtoUserDetail, or null on any exception. onPostExecute copies the user info into the activity's
 * userInfo, followState, faceImageCode and sendName fields, then sets the header, counters and
 * lists. PostFollowPost reads followState and starts a new instance after a successful follow
 * change, so the screen shows the new state.
 */
package britenex.sleep.activity;

import android.os.AsyncTask;

import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.entity.DtoUserDetail;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.manage.ImageLoadingManage;
import britenex.sleep.utils.LogUtil;
import britenex.sleep.utils.SexUtil;
import britenex.sleep.utils.UserTypeUtil;

class OtherUserCenterActivity$GetUserInfoAllPost extends AsyncTask
{

    final OtherUserCenterActivity activity;

    private OtherUserCenterActivity$GetUserInfoAllPost(final OtherUserCenterActivity activity)
    {
        this.activity = activity;
    }

    OtherUserCenterActivity$GetUserInfoAllPost(final OtherUserCenterActivity activity, final byte ignored)
    {
        this(activity);
    }

    @Override
    protected Object doInBackground(final Object[] objects)
    {
        return this.fetchUserInfo();
    }

    @Override
    protected void onPostExecute(final Object o)
    {
        final DtoUserDetail dtoUserDetail = (DtoUserDetail) o;
        super.onPostExecute(dtoUserDetail);
        // A null result, from a failed fetch, leaves every view as it was.
        if (dtoUserDetail == null)
        {
            return;
        }
        try
        {
            // 8 is View.GONE, so both type icons start hidden before setUserTypeIcons is given
            // them.
            this.activity.mAsterAuthentication.setVisibility(8);
            this.activity.mOtherUserCenterAuthentication1.setVisibility(8);
            if (dtoUserDetail.getUserInfo() != null)
            {
                // A missing user info keeps the previously loaded activity.userInfo, so the rest
                // of the screen is drawn from the old data rather than cleared.
                this.activity.userInfo = dtoUserDetail.getUserInfo();
            }
            try
            {
                // Its own try means a failure here, for example when getUserInfo() returns null,
                // only prints a stack trace and the remaining fields are still set.
                UserTypeUtil.setUserTypeIcons(this.activity.mAsterAuthentication, this.activity.mOtherUserCenterAuthentication1, dtoUserDetail.getUserInfo().getUserTypeValue());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // The follow button icon depends on the follow status
            this.activity.followState = this.activity.userInfo.getFollowStatus();
            // States 0 and 2 share one icon and 1 and 3 each have their own; any other value
            // leaves both the icon and mTitleImg1 unchanged.
            switch (this.activity.followState)
            {
                case 0:
                case 2:
                {
                    this.activity.mTitleImg1.setVisibility(8);
                    this.activity.mOtherUserCenterFocus.setImageResource(2131231245);
                    break;
                }
                case 1:
                {
                    this.activity.mTitleImg1.setVisibility(8);
                    this.activity.mOtherUserCenterFocus.setImageResource(2131231243);
                    break;
                }
                case 3:
                {
                    this.activity.mTitleImg1.setVisibility(8);
                    this.activity.mOtherUserCenterFocus.setImageResource(2131231244);
                    break;
                }
                default:
                {
                    break;
                }
            }
            this.activity.faceImageCode = this.activity.userInfo.getFaceImageCode();
            ImageLoadingManage.loadRoundImage(this.activity.userInfo.getFaceImageCode(), this.activity.mOtherUserCenterPhoto);
            this.activity.sendName = this.activity.userInfo.getName();
            this.activity.mOtherUserCenterName.setText(this.activity.sendName);
            this.activity.mOtherUserCenterSex.setBackgroundResource(SexUtil.getSexIconResFromBoolean(this.activity.userInfo.isSex()));
            final int cityId = this.activity.userInfo.getCityId();
            // A cityId of 0 hides both city views. Any other id is looked up through cityDao and
            // both views are made visible (0 is View.VISIBLE), so a reload after hiding shows them
            // again.
            if (cityId == 0)
            {
                this.activity.mOtherUserCenterCity.setVisibility(8);
                this.activity.mOtherUserCenterCityIco.setVisibility(8);
            } else
            {
                final String acity = this.activity.cityDao.getCityName(cityId);
                this.activity.mOtherUserCenterCity.setText(acity);
                this.activity.mOtherUserCenterCity.setVisibility(0);
                this.activity.mOtherUserCenterCityIco.setVisibility(0);
            }
            this.activity.mOtherUserCenterSign.setText(this.activity.userInfo.getSignFaith());
            // Numbers are joined to "" so setText gets a String; TextView.setText(int) would treat
            // the number as a string resource id.
            this.activity.mOtherUserCenterFocusCount.setText("" + this.activity.userInfo.getStarsCount());
            this.activity.mOtherUserCenterFansCount.setText("" + this.activity.userInfo.getFansCount());
            this.activity.mOtherDynamicCount.setText("" + dtoUserDetail.getDynamicCount());
            this.activity.mOtherUserCenterGongdeCount.setText("" + this.activity.userInfo.getMerit());
            // Merit is written to two views, mOtherUserCenterGongdeCount and mUserMeritCountTv.
            this.activity.mUserMeritCountTv.setText("" + this.activity.userInfo.getMerit());
            this.activity.mOtherUserCenterBless.setText("" + dtoUserDetail.getBlessNums());
            this.activity.mOtherUserCenterGift.setText("" + dtoUserDetail.getGiftNums());
            // Meditations, groups and lessons each go to their own accessor, and access$3700 is
            // called last, with only the activity, after all fields above are set.
            OtherUserCenterActivity.access$3400(this.activity, dtoUserDetail.getMeditations());
            OtherUserCenterActivity.access$3500(this.activity, dtoUserDetail.getGroups());
            OtherUserCenterActivity.access$3600(this.activity, dtoUserDetail.getLessons());
            OtherUserCenterActivity.access$3700(this.activity);
        }
        catch (Exception e)
        {
            ExCatch.reportException(e);
        }
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    private DtoUserDetail fetchUserInfo()
    {
        try
        {
            final DataHandle<DtoUserDetail> dataHandle = new DataHandle<DtoUserDetail>(new DtoUserDetail());
            // The request is built from activity.userCode, and the reply is parsed with the type
            // from GetUserInfoAllPost$1.
            final DtoUserDetail dtoUserDetail = (DtoUserDetail) dataHandle.appCallPost(AppCallPost.GetUserInfoAll(this.activity.userCode), new OtherUserCenterActivity$GetUserInfoAllPost$1(this).getType()).getResult();
            LogUtil.log();
            final StringBuilder stringBuilder = new StringBuilder().append("DtoUserDetail: ");
            stringBuilder.append(dtoUserDetail.getUserInfo());
            return dtoUserDetail;
        }
        catch (Exception e)
        {
            ExCatch.reportException(e);
        }
        // Reached only after an exception that has already been reported; onPostExecute then
        // returns without touching the views.
        return null;
    }

}
