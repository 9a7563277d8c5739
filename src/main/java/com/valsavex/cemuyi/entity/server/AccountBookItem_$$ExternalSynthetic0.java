package com.valsavex.cemuyi.entity.server;

public class AccountBookItem_$$ExternalSynthetic0 {
}
