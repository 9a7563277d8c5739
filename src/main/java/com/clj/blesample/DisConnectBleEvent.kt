package com.clj.blesample

/** Posted when the receiver's connection ends. */
class DisConnectBleEvent
