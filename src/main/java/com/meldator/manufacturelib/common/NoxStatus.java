/*
 * Defines the integer status codes that results and tasks share: zero is success, and each other
 * value names one kind of failure, from client network errors to server-side refusals.
 */
package com.meldator.manufacturelib.common;

public class NoxStatus {
    /**
     * The only value ApiRequestTask.isSuccess accepts, and the code a new ApiResult starts with.
     */
    public static final int STATUS_OK = 0;
    // 存在错误
    public static final int STATUS_ERROR = 1;
    // 网络错误
    public static final int STATUS_NETWORK_ERROR = 1001;
    // 连接超时
    public static final int STATUS_REQUEST_TIMEOUT = 1002;
    // 服务器程序关闭
    public static final int STATUS_SERVER_DOWN = 4;
    // 验签错误
    public static final int STATUS_RETDATA_SIGNERROR = 5;
    // 重复上报
    public static final int STATUS_REPEAT_REPORT = 6;
    // 上报频繁
    public static final int STATUS_REPEAT_FREQUENTLY = 7;
}
