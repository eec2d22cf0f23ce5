// Stand-in for the Snap Kit login kit's Bitmoji data (avatar URL), which no registry serves.
package com.dorberel.kit.sdk.login.models;

public class d_2 {
   private String avatar;

   public String a() {
      return this.avatar;
   }
}
