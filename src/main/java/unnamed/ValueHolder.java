/*
 * A serializable holder for one string value, with a plain getter and setter.
 */
package unnamed;

import java.io.Serializable;

/**
 * 基础值持有者类
 */
public class ValueHolder implements Serializable {

    /** 值 */
    private String value;

    /**
     * 获取值
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
