package com.meldator.manufacturelib.common.entity;

import java.io.Serializable;

/**
 * Base of the request and result beans; they are turned to and from JSON by their getters and
 * setters.
 */
public class KSBaseEntity implements Serializable {
}
