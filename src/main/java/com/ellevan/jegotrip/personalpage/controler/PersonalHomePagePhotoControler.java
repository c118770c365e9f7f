/*
 * Contract between the personal-page photo view and its presenter. getPhotos takes a user id and a
 * year string. Results come back to the view as a list of per-city photo info, or as an error
 * code.
 */
package com.ellevan.jegotrip.personalpage.controler;

import com.ellevan.jegotrip.myaccount.BasePresenter;
import com.ellevan.jegotrip.myaccount.BaseView;
import com.ellevan.jegotrip.personalpage.bean.PersonalPagePhotosCitiesInfo;

import java.util.List;

public class PersonalHomePagePhotoControler {

    /**
     * view接口类
     */
    public interface View extends BaseView<Presenter> {

        void showError(int errorCode);

        /**
         * 更新照片
         */
        void refreshPhotosFragment(List<PersonalPagePhotosCitiesInfo> mPhotosCitiesInfos);


    }

    /**
     * presenter接口类
     */
    public interface Presenter extends BasePresenter{

        /**
         * The second argument is a year string that selects which photos are fetched.
         */
        void getPhotos(String mUserId, String mCurrentTopPagePhotosYear);

    }
}
