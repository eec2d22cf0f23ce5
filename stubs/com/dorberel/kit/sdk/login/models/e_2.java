// Stand-in for the Snap Kit login kit's user data ("me"), which no registry serves.
package com.dorberel.kit.sdk.login.models;

public class e_2 {
   private c_2 me;

   public c_2 a() {
      return this.me;
   }
}
