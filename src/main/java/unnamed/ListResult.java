/*
 * Result wrapper that adds a list of items to BaseResult's error fields and is handed to
 * ResultCallback handlers.
 */
package unnamed;

import java.util.List;

public class ListResult<T> extends BaseResult {
    private List<T> list;

    public ListResult() {
        this(0);
    }

    public ListResult(int errNum) {
        setErrNum(errNum);
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    /**
     * Returns null for a null or empty list, otherwise the first item.
     */
    public T first() {
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }
}
