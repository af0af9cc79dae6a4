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
        // No setter is shown; the value is set only through serialization or reflection.
        return value;
    }

}
