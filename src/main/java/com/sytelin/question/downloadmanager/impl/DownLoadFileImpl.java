package com.sytelin.question.downloadmanager.impl;

/**
 * DownMediaTask's listener: the same empty callbacks as the download manager's own listener, so
 * one subclass serves either.
 */
public class DownLoadFileImpl extends com.sytelin.question.utils.downmanager.DownLoadFileImpl {
}
