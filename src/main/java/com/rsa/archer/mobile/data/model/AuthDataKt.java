package com.rsa.archer.mobile.data.model;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0\n\n\0\n\u0002\u0010\u000e\n\u0002\b\u0005\"\u001a\u0010\0\u001a\u00020\u0001X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0002\u0010\u0003\"\u0004\b\u0004\u0010\u0005\u00a8\u0006\u0006", d2 = {"aesKey", "", "getAesKey", "()Ljava/lang/String;", "setAesKey", "(Ljava/lang/String;)V", "ArcherMobile_productionRelease"}, k = 2, mv = {1, 1, 16})
public final class AuthDataKt {
   public static String aesKey = "";

   public static final String getAesKey() {
      return aesKey;
   }

   public static final void setAesKey(String aesKey) {
      AuthDataKt.aesKey = aesKey;
   }
}
