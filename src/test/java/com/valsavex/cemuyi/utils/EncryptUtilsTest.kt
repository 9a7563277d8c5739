package com.valsavex.cemuyi.utils

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertArrayEquals
import org.junit.Test

class EncryptUtilsTest {
    private fun hex(s: String) = s.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    @Test
    fun roundTripIsAesEcbWithPkcs7Padding() {
        // the receiver's key for AA:BB:CC:DD:EE:FF and the challenge BluetoothUtils writes
        val key = hex("ffeeddccbbaaf0f0f0f0f0f0f0f0f0f0")
        val plain = hex("0102030405060708")
        val enc = EncryptUtils.encrypt(plain, key)
        // PKCS5 and PKCS7 padding are the same for AES's 16-byte blocks
        val jdk = Cipher.getInstance("AES/ECB/PKCS5Padding").run {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"))
            doFinal(plain)
        }
        assertArrayEquals(jdk, enc)
        assertArrayEquals(plain, EncryptUtils.decrypt(enc, key))
    }
}
