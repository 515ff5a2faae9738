/*
 * Analytics hooks: one named event plus fixed role, account and payment events, each taking JSON.
 */
package com.quanovex.usdk.sdk;

public interface IAppLogDelegate {
    void logEvent(String eventName, String jsonData);
    void logCreateRole(String jsonData);
    void logRegister(String jsonData);
    void logLogin(String jsonData);
    void logRoleLevelUp(String jsonData);
    void logPay(String jsonData);
}
