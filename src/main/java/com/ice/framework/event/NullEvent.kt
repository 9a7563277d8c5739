package com.ice.framework.event

/**
 * Never posted: gives every subscriber class one @Subscribe method, so EventBus.register does not throw.
 */
class NullEvent
