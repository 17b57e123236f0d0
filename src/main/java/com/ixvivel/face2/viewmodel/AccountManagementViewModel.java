/*
 * Exposes the user's display name, masked phone number and Wx binding status as LiveData strings.
 * They are filled from MainMgr's user info when the view model is created, and filled again
 * whenever a SYS_LOGIN or SYS_WX_BINDED event arrives.
 */
package com.ixvivel.face2.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixvivel.face2.R;
import com.priratra.globallibs.AppInfo;
import com.priratra.globallibs.base.BaseViewModel;
import com.priratra.globallibs.business.MainMgr;
import com.priratra.globallibs.constant.Sys_Event;
import com.priratra.globallibs.entity.UserInfoEntity;
import com.priratra.globallibs.event.EventMessage;

public class AccountManagementViewModel extends BaseViewModel {
    private final MutableLiveData<String> mUsername = new MutableLiveData<>();

    private final MutableLiveData<String> mPhoneNumber = new MutableLiveData<>();

    private final MutableLiveData<String> mWx = new MutableLiveData<>();


    public AccountManagementViewModel() {
        getUI();
    }


    private void getUI() {

        // Both events rebuild all three values from the latest user info.
        addListener(Sys_Event.SYS_LOGIN, (EventMessage msg) -> {
            isLoginIn();
        });
        addListener(Sys_Event.SYS_WX_BINDED, (EventMessage msg) -> {
            isLoginIn();
        });

        upData();
    }

    private void isLoginIn() {
        upData();
    }

    /**
     * Needs non-null user info from MainMgr. Fills all three fields.
     */
    void upData(){

        UserInfoEntity usrInfo = MainMgr.getInstance().getUserinfo();
        // setValue must be called on the main thread, so upData and the event callbacks that reach
        // it need to run there.
        mUsername.setValue(usrInfo.getDisplayName());

        String status;
        String toBindText = AppInfo.appContext.getResources().getString(R.string.to_bind);
        String boundText = AppInfo.appContext.getResources().getString(R.string.bind_success);
        if (!usrInfo.hasBindWx()){
            status = toBindText;
        }else {
            status = boundText;
        }
        mWx.setValue(status);


        if (usrInfo.hasBindPhone()){
            // Mask the middle four digits of the phone number
            String phone = usrInfo.phone.substring(0, 3) + "****" + usrInfo.phone.substring(7,11);
            mPhoneNumber.setValue(phone);
        }else {
            // An unbound phone shows the same to_bind text as an unbound Wx account.
            mPhoneNumber.setValue(toBindText);
        }


    }

    public LiveData<String> getUserName() {
        return mUsername;
    }

    public LiveData<String> getPhoneNumber() {
        return mPhoneNumber;
    }

    public LiveData<String> getWx() {
        return mWx;
    }


}
