/*
 * Holds a request body as a plain bean: a sign method number, the sending app, user and version
 * strings, and a KSPropertiesEntity as content. Every field is read and written only through its
 * getter and setter, with no checks, so null strings and a zero signMethod go into the JSON
 * exactly as given.
 */
package com.meldator.manufacturelib.common.entity;

import com.meldator.manufacturelib.props.entity.KSPropertiesEntity;

/**
 * The JSON body of every request: who sends it and what.
 */
public class KSBodyEntity extends KSBaseEntity {

    /**
     * An int, so it reads 0 until setSignMethod is called.
     */
    private int signMethod;

    private String app;

    private String user;

    private String version;

    /**
     * Typed as the properties bean, so this body can carry only that one kind of content.
     */
    private KSPropertiesEntity contentBody;

    public int getSignMethod() {
        return signMethod;
    }

    public void setSignMethod(int signMethod) {
        this.signMethod = signMethod;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public KSPropertiesEntity getContentBody() {
        return contentBody;
    }

    public void setContentBody(KSPropertiesEntity contentBody) {
        this.contentBody = contentBody;
    }
}
