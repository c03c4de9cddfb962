package com.briverel.my.view;

import com.briverel.base.base.view.IBaseView;
import com.briverel.my.entity.UserEntity;

/**
 * 我-用户信息 (Java: the screens override with both T and T?)
 */
public interface IUserView extends IBaseView {

    void onUserInfoData(UserEntity result);

    void onUserInfoUpdateData(String result);

    void onUserLogoutData(String result);

    void onCodeData(String result);

    void onCheckCodeData(String result);

    default void onCodeFailed(String msg) {
    }
}
