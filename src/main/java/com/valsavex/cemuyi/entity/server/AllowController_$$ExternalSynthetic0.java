package com.valsavex.cemuyi.entity.server;

public class AllowController_$$ExternalSynthetic0 {
}
