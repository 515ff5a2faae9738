/*
 * Platform SDK operations for account, payment, role data and exit, mostly taking a JSON string.
 * The is-methods return int rather than boolean, and PlatformProxyBase's defaults return 0.
 */
package com.quanovex.usdk.sdk;

public interface IPlatformDelegate {

    void login(String jsonData);
    void pay(String jsonData);
    String getConfig(String jsonData);

    /**
     * 退出游戏
     */
    void exit(String jsonData);

    /**
     * 释放SDK资源
     */
    void releaseSdkResource(String jsonData);
    /**
     * 注销
     */
    void logout(String jsonData);

    /**
     * 切换帐号
     */
    void switchAccount(String jsonData);

    /**
     * 提交角色信息
     */
    void submitRoleInfo(String jsonData);

    /**
     * 打开用户中心
     */
    void openUserCenter(String jsonData);

    int isUserCenterSupported();

    String getAccountData();

    int isAccountLoggedIn();

    /**
     * PlatformProxyBase uses a non-empty marketUrl as the store package id.
     */
    void openAppstoreComment(String marketUrl);

}
