/*
 * A BaseContext subclass that adds nothing beyond its parent's constructor.
 */
package unnamed;

import android.content.Context;

public class SecondaryContext extends BaseContext {
    public SecondaryContext(BaseContext parent, Context appContext) {
        super(parent, appContext);
    }
}
