/*
 * Holds the Android context and the app, user and device entities that tasks and reporters read,
 * and links to a parent so that child contexts inherit data. The two-argument constructor copies
 * the parent's app entity, so it needs a non-null parent. The device entity is shared from the
 * parent or, for a root context, read from the device once at construction.
 */
package unnamed;

import android.content.Context;

import com.talvirio.sdk.entity.KSAppEntity;
import com.talvirio.sdk.entity.KSDeviceEntity;
import com.talvirio.sdk.entity.KSUserEntity;

public class BaseContext {

    protected BaseContext parent;
    protected Context context;
    protected KSAppEntity appEntity;
    protected KSUserEntity userEntity;
    protected KSDeviceEntity deviceEntity;
    /**
     * Region belongs to each context and is not inherited from the parent.
     */
    private String region = "KR";

    public BaseContext(BaseContext parent, Context context) {
        this(parent, context, parent.getAppEntity());
    }

    public BaseContext(BaseContext parent, Context context, KSAppEntity appEntity) {
        this(parent, context, appEntity, null);
    }

    public BaseContext(BaseContext parent, Context context, KSAppEntity appEntity, KSUserEntity userEntity) {
        this.parent = parent;
        this.context = context;
        this.appEntity = appEntity;
        this.userEntity = userEntity;
        if (parent != null) {
            this.deviceEntity = parent.getDeviceEntity();
        } else {
            this.deviceEntity = DeviceUtils.getDeviceInfo(context);
        }
    }

    public Context getContext() {
        return context;
    }

    public KSAppEntity getAppEntity() {
        return appEntity;
    }

    public KSDeviceEntity getDeviceEntity() {
        return deviceEntity;
    }

    /**
     * When a parent exists, its user entity overwrites this one on every call, so the parent's
     * value wins; a null result yields a fresh empty KSUserEntity instead of null.
     */
    public KSUserEntity getUserEntity() {
        if (parent != null) {
            userEntity = parent.getUserEntity();
        }
        if (userEntity == null) {
            return new KSUserEntity();
        } else {
            return userEntity;
        }
    }

    /**
     * A null callback is skipped, so callers that don't need the result can pass null.
     */
    protected <T> void notifyCallback(ResourceCallback<T> callback, Resource<T> resource) {
        if (callback != null) {
            callback.onResult(resource);
        }
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }
}
