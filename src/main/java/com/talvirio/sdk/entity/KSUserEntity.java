/*
 * Adds no fields or methods of its own to KSBaseEntity.
 */
package com.talvirio.sdk.entity;

public class KSUserEntity extends KSBaseEntity {
}
