/*
 * Declares WechatManager, a class with no fields or methods.
 */
package com.sytelin.question.utils.wechatmanager;

public class WechatManager {
}
