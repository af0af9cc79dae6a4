/*
 * A KSBaseEntity subtype that declares nothing of its own.
 */
package com.talvirio.sdk.entity;

public class SDKResponseEntity extends KSBaseEntity {
}
