/*
 * Receives the outcome of a doSubmitProperties call, success and failure alike, as one event.
 */
package com.meldator.manufacturelib.props.listener;

import com.meldator.manufacturelib.common.listener.NoxLibEvent;
import com.meldator.manufacturelib.props.entity.KSPropertiesEntity;

public interface OnPropertiesListener {

    void finish(NoxLibEvent<KSPropertiesEntity> event);
}
