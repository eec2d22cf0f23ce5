// Stand-in for the Snap Kit login kit's signed-in user: external id and Bitmoji, which no registry
// serves.
package com.dorberel.kit.sdk.login.models;

public class c_2 {
   private String externalId;
   private d_2 bitmoji;

   public d_2 a() {
      return this.bitmoji;
   }

   public String b() {
      return this.externalId;
   }
}
