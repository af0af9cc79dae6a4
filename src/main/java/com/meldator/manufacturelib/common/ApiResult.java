package com.meldator.manufacturelib.common;

import com.meldator.manufacturelib.common.util.JsonUtils;

import java.util.List;

/**
 * <p>
 * API返回的相关结果通知保存和使用
 *
 */
@SuppressWarnings("unused")
public class ApiResult<T> {
    /**
     * 0 is success; the default constructor starts with this value.
     */
    protected int code;

    protected String message;

    private List<T> data;

    public ApiResult() {
        this(NoxStatus.STATUS_OK);
    }

    /**
     * Constructor
     *
     * @param code Code of the result
     */
    public ApiResult(final int code)
    {
        this.setCode(code);
    }

    /**
     * <p>Get the code of the result.
     *
     * @return Code of the result
     */
    public int getCode()
    {
        return code;
    }

    /**
     * <p>Set the code of the result.
     *
     * @param code Code of the result
     */
    public void setCode(final int code)
    {
        this.code = code;
    }

    /**
     * 取得结果的描述
     *
     * @return the message
     */
    public String getMessage()
    {
        return message;
    }

    /**
     * 存储结果的描述
     *
     * @param message the message to set
     */
    public void setMessage(final String message)
    {
        this.message = message;
    }

    /**
     * <p>Get the data of the result.
     *
     * @return data of the result
     */
    public List<T> getData()
    {
        return data;
    }

    /**
     * <p>Set the data into the result.
     *
     * @param data data of the result
     */
    public void setData(List<T> data)
    {
        this.data = data;
    }

    /**
     * <p>解析content 和其对应的类型
     *
     * @param data 返回的数据
     * @param type 内容对应的类型
     */
    public void parseData(String data, Class<T> type) {
        try {
            // The JSON in data is read as a list of type.
            this.setData(JsonUtils.fromJson(data, type));
        } catch (Exception e) {
            // Any parse failure clears data and sets STATUS_ERROR, so callers see a null list
            // instead of an exception.
            this.data = null;
            this.setCode(NoxStatus.STATUS_ERROR);
        }

    }
}
