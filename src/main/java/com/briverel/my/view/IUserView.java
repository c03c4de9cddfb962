/*
 * Callbacks of the user-info screens: info, update, logout, sending and checking a code, and a
 * failed code with its message. Each one defaults to an empty body.
 */
package com.briverel.my.view;

import com.briverel.base.base.view.IBaseView;
import com.briverel.my.entity.UserEntity;

/**
 * 我-用户信息 (Java: the screens override with both T and T?)
 */
public interface IUserView extends IBaseView {

    default void onUserInfoData(UserEntity result) {
    }

    default void onUserInfoUpdateData(String result) {
    }

    default void onUserLogoutData(String result) {
    }

    default void onCodeData(String result) {
    }

    default void onCheckCodeData(String result) {
    }

    default void onCodeFailed(String msg) {
    }
}
